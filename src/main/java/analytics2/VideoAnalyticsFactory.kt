/*
 * Declares how callers obtain a VideoAnalytics for given video data.
 */
package analytics2

import analytics3.VideoAnalyticsData

interface VideoAnalyticsFactory {
    fun createVideoAnalytics(analyticsData: VideoAnalyticsData): VideoAnalytics
}
