package analytics2

import analytics3.TopicAnalyticsData

/**
 * Creates a [PageAnalyticsTracker] for the given [TopicAnalyticsData].
 */
internal fun interface ArticleAnalyticsFactory {
    /**
     * Returns a tracker for the given topic data.
     */
    fun create(analyticsData: TopicAnalyticsData): PageAnalyticsTracker
}
