package analytics3

import video.VideoDurationRange

/** What the video analytics report about one video and the article that holds it; duration in seconds. */
data class VideoAnalyticsData(
    val articleId: String,
    val headline: String,
    val authors: List<String>,
    val primaryTag: String,
    val videoContentId: String,
    val videoContentTitle: String,
    val videoInitiateMethod: VideoInitiateMethod,
    val duration: Int,
    val durationRange: VideoDurationRange,
) {
    /** How playback began, under the label the analytics report. */
    data class VideoInitiateMethod(val label: String)
}
