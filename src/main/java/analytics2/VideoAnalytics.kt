/*
 * Sends player events for one video to AnalyticsService, each carrying the same property map built
 * from VideoAnalyticsData at construction. Every callback checks the consent flag held by
 * ConsentGate first and sends nothing when it is false. The error callback adds an error code to a
 * copy of the map, and the percent callback reports only fixed milestones.
 */
package analytics2

import analytics3.ArticleListView
import analytics3.VideoAnalyticsData
import analytics.AnalyticsService
import video.VideoDurationRange
import consent.ConsentAware
import privacy.ConsentGate
import java.util.concurrent.atomic.AtomicBoolean

class VideoAnalytics(
    private val analyticsService: AnalyticsService,
    private val initializer: ConsentGate,
    override val analyticsData: VideoAnalyticsData,
) : ArticleListView, ConsentAware {
    /**
     * Built once in init and shared by every event, so it holds the values read at construction.
     */
    private val properties: Map<String, Any>

    init {
        properties = buildMap {
            put("article ID", analyticsData.articleId)
            put("headline", analyticsData.headline)
            // Multiple authors are joined with a pipe, so ["A", "B"] becomes "A|B"; an empty list
            // gives an empty string.
            put("author name", analyticsData.authors.joinToString(separator = "|"))
            put("primary tag", analyticsData.primaryTag)
            put("video content ID", analyticsData.videoContentId)
            put("video content title", analyticsData.videoContentTitle)
            put("video initiate method", analyticsData.videoInitiateMethod.label)
            // Both duration keys are left out when duration is zero or negative.
            if (analyticsData.duration > 0) {
                put("video content duration range", formatDurationRange(analyticsData.durationRange))
                put("video content duration", analyticsData.duration)
            }
        }
    }

    /**
     * A range with min 0 and max 30 becomes "0-30".
     */
    private fun formatDurationRange(durationRange: VideoDurationRange): String {
        return "${durationRange.min}-${durationRange.max}"
    }

    override fun onStart() {
        if (consentFlag.get()) {
            analyticsService.trackEvent("video initiated", properties)
        }
    }

    override fun onStop() {
        if (consentFlag.get()) {
            analyticsService.trackEvent("video player loaded", properties)
        }
    }

    /**
     * Only 25, 50, 75 and 95 map to events; any other value, such as 30, hits the return in the
     * else branch and sends nothing.
     */
    override fun onPercent(percent: Int) {
        if (consentFlag.get()) {
            analyticsService.trackEvent(
                when (percent) {
                    25 -> "video content 25%"
                    50 -> "video content 50%"
                    75 -> "video content 75%"
                    95 -> "video content 95%"
                    else -> return
                }, properties
            )
        }
    }

    override fun onResume() {
        if (consentFlag.get()) {
            analyticsService.trackEvent("video content started", properties)
        }
    }

    override fun onError(errorCode: String) {
        if (consentFlag.get()) {
            // The plus builds a new map, so the stored properties never gain the error code.
            analyticsService.trackEvent(
                "video player loaded", properties + mapOf("video error code" to errorCode)
            )
        }
    }

    override fun onLoaded() {
        if (consentFlag.get()) {
            analyticsService.trackEvent("video content completed", properties)
        }
    }

    override val consentFlag: AtomicBoolean
        get() = initializer.consentFlag

}
