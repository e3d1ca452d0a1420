/*
 * Tracks article pages without consent. Only the page view is reported, with just the page type
 * and URL path; every other callback does nothing. Session events go to NoOpTracker.
 */
package analytics.article

import analytics3.ArticleAnalyticsData
import analytics3.ArticlePageView
import analytics.tracking.ArticleSessionListener
import analytics.tracking.ScrollPercentage
import analytics.AnalyticsService
import analytics.format.AnalyticsFormatters
import pagetype.PageType

class UnconsentedArticleTracker(
    private val analyticsService: AnalyticsService,
    val analyticsData: ArticleAnalyticsData,
    val pageScreenType: PageType
) : ArticlePageView, ArticleSessionListener {

    private val noOpListener = NoOpTracker

    /**
     * Holds only two keys and no article identifiers. The path is null when the article has no
     * URL.
     */
    private val pageParams: Map<String, String?> = mapOf(
        "page/screen type" to pageScreenType.toAnalyticsName(),
        "page URL path" to analyticsData.url?.let { AnalyticsFormatters.toUrlPath(it) }
    )

    override fun onSessionStart() = noOpListener.onSessionStart()
    override fun onSessionEnd() = noOpListener.onSessionEnd()

    /**
     * These lifecycle, error and scroll callbacks send nothing in this tracker.
     */
    override fun onStart() { /* no-op */ }
    override fun onStop() { /* no-op */ }
    override fun onResume() { /* no-op */ }

    override fun onPageLeft() { /* no-op */ }
    override fun onError() { /* no-op */ }
    override fun onRetry() { /* no-op */ }
    override fun onPause() { /* no-op */ }
    override fun onClose() { /* no-op */ }
    override fun onLoaded() { /* no-op */ }
    override fun onScrollPercentage(percentage: ScrollPercentage) { /* no-op */ }

    /**
     * The only event this class sends. It has the same name as the consented tracker's page view,
     * but with the reduced parameter set.
     */
    override fun trackPageViewed() = analyticsService.trackEvent("page viewed", pageParams)
}
