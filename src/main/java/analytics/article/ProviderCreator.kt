/*
 * Single-method interface, so it can be written as a lambda. It creates a caching tracker provider
 * for one article and page type.
 */
package analytics.article

import analytics3.ArticleAnalyticsData
import pagetype.PageType

fun interface ProviderCreator {
    fun createProvider(
        analyticsData: ArticleAnalyticsData,
        pageScreenType: PageType
    ): CachingTrackerProvider
}
