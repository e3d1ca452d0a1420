/*
 * Wraps a TrackerProvider so that every ArticlePageView call goes to whichever tracker the
 * provider returns for the current consent state. consentFlag comes from the ConsentGate by
 * delegation and is read again on each call. If a reader grants or withdraws consent partway
 * through an article, later calls go to the other tracker. The Factory serves two factory
 * interfaces through one construction path.
 */
package analytics.article

import analytics.tracking.ScrollPercentage
import analytics3.ArticleAnalyticsData
import analytics3.ArticlePageView
import consent.ConsentAware
import pagetype.PageType
import privacy.ConsentGate

/**
 * The article page view that screens hold: each call goes to the provider's tracker for the consent
 * state at the time of the call.
 */
class ArticleTracker(
    private val provider: TrackerProvider,
    consentGate: ConsentGate,
) : ArticlePageView, ConsentAware by consentGate {

    /**
     * Nothing is cached here; whether the same tracker comes back on each call is up to the
     * provider.
     */
    private val tracker: ArticlePageView
        get() = provider.getTracker(if (consentFlag.get()) ConsentState.CONSENTED else ConsentState.UNCONSENTED)

    override fun onStart() = tracker.onStart()
    override fun onStop() = tracker.onStop()
    override fun onResume() = tracker.onResume()
    override fun onPause() = tracker.onPause()
    override fun onClose() = tracker.onClose()
    override fun onScrollPercentage(percentage: ScrollPercentage) = tracker.onScrollPercentage(percentage)
    override fun onRetry() = tracker.onRetry()
    override fun onLoaded() = tracker.onLoaded()
    override fun onError() = tracker.onError()
    override fun onPageLeft() = tracker.onPageLeft()
    override fun trackPageViewed() = tracker.trackPageViewed()

    /**
     * Builds one tracker per article and page type over a provider from [providerCreator].
     */
    class Factory(
        private val providerCreator: ProviderCreator,
        private val consentGate: ConsentGate,
    ) : TrackerFactory, ArticlePageView.ArticlePageViewFactory {
        override fun createTracker(analyticsData: ArticleAnalyticsData, pageScreenType: PageType) =
            ArticleTracker(providerCreator.createProvider(analyticsData, pageScreenType), consentGate)

        override fun create(data: ArticleAnalyticsData, pageScreenType: PageType) = createTracker(data, pageScreenType)
    }
}
