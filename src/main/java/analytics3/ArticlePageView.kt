/*
 * Declares page-level analytics callbacks for lifecycle, scroll depth, retry and load outcome. The
 * nested factory binds each instance to one article's ArticleAnalyticsData and a PageType.
 */
package analytics3

import analytics.tracking.ScrollPercentage
import pagetype.PageType

interface ArticlePageView : AuthEntryArgs, ContentRepository {

    fun onStart()

    fun onStop()

    fun onResume()

    fun onPause()

    fun onClose()

    fun onScrollPercentage(percentage: ScrollPercentage)

    fun onRetry()

    fun onLoaded()

    fun onError()

    interface ArticlePageViewFactory {
        fun create(data: ArticleAnalyticsData, pageScreenType: PageType): ArticlePageView
    }
}
