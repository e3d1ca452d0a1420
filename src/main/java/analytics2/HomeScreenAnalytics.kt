/*
 * Maps home-screen lifecycle and navigation callbacks onto analytics calls. Lifecycle callbacks
 * forward to the bookmark listener with page type "home", and only under consent. Article data
 * becomes a page view built by the factory. Entering home goes to the Chartbeat and Marfeel
 * trackers. Page views go straight to the analytics service. Consent is read anew on each call
 * through the delegated ConsentAware.
 */
package analytics2

import analytics.AnalyticsService
import chartbeat.ChartbeatManager
import consent.ConsentAware
import pagetype.PageType
import privacy.ConsentGate
import analytics3.ArticleAnalyticsData
import analytics3.ArticlePageView
import analytics3.ArticleScreenView
import analytics3.MarfeelTracker
import analytics3.SectionListener

internal class HomeScreenAnalytics(
    private val analyticsService: AnalyticsService,
    private val bookmarkArticleAnalytics: SectionListener,
    private val articleAnalyticsFactory: ArticlePageView.ArticlePageViewFactory,
    private val chartbeatManager: ChartbeatManager,
    private val marfeelAnalyticsRepository: MarfeelTracker,
    consentDelegate: ConsentGate,
) : ArticleScreenView, ConsentAware by consentDelegate {

    override fun onStart() {
        if (!consentFlag.get()) return
        bookmarkArticleAnalytics.trackBookmarkTapped(
            pageScreenType = "home",
        )
    }

    override fun onStop() {
        if (!consentFlag.get()) return
        bookmarkArticleAnalytics.trackBookmarkRemoved(
            pageScreenType = "home",
        )
    }

    override fun onResume() {
        if (!consentFlag.get()) return
        bookmarkArticleAnalytics.trackBookmarked(
            pageScreenType = "home",
        )
    }

    /**
     * Builds a page view for the home page type and closes it at once; no consent check is made at
     * this level.
     */
    override fun onArticleData(articleAnalyticsData: ArticleAnalyticsData) {
        articleAnalyticsFactory.create(
            data = articleAnalyticsData,
            pageScreenType = PageType.HOME,
        )
            .onClose()
    }

    override fun onHomeEntered() {
        chartbeatManager.trackHomeEntered()
        marfeelAnalyticsRepository.trackHomeEntered()
    }

    override fun trackPageViewed() {
        analyticsService.trackEvent(
            eventName = "page viewed",
            data = mutableMapOf<String, String>().apply {
                put("page/screen type", "home")

                // The page type is always sent, and the section name is added only with consent;
                // without it the data is just {page/screen type: home}.
                if (consentFlag.get()) {
                    put("section name", "Home Feed")
                }
            },
        )
    }
}
