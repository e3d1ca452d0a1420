/*
 * Reports an "articles swiped" event to the analytics service, but only while the consent flag
 * from the delegated ConsentAware reads true; otherwise the call does nothing.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import privacy.ConsentGate
import tracking.ArticleSwipeTracker

internal class ArticleSwipeAnalytics(
    private val analyticsService: AnalyticsService,
    consentDelegate: ConsentGate,
) : ArticleSwipeTracker, ConsentAware by consentDelegate {

    override fun trackArticleSwipe() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "articles swiped",
            )
    }
}
