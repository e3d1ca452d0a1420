/*
 * Contract for handing out a page-view tracker by consent state. It nests a factory that builds
 * one provider per article and page type.
 */
package analytics.article

import analytics3.ArticleAnalyticsData
import analytics3.ArticlePageView
import pagetype.PageType

interface TrackerProvider {

    interface ProviderFactory {
        fun createProvider(
            analyticsData: ArticleAnalyticsData,
            pageScreenType: PageType
        ): TrackerProvider
    }

    fun getTracker(type: ConsentState): ArticlePageView
}
