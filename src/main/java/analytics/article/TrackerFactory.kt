/*
 * Factory contract that creates an ArticleTracker from an article's analytics data and its page
 * type.
 */
package analytics.article

import analytics3.ArticleAnalyticsData
import pagetype.PageType

interface TrackerFactory {
    fun createTracker(
        analyticsData: ArticleAnalyticsData,
        pageScreenType: PageType
    ): ArticleTracker
}
