/*
 * Reports in-feed placements being shown or dismissed, passing the caller's placement type string
 * as the only event data. Both methods return early when the consent flag from the delegated
 * ConsentGate is false, so nothing then reaches the analytics service.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import privacy.ConsentGate
import tracking.InFeedPlacementTracker

internal class InFeedPlacementAnalytics(
    private val analyticsService: AnalyticsService,
    consentDelegate: ConsentGate,
) : InFeedPlacementTracker, ConsentAware by consentDelegate {

    override fun trackPlacementDisplayed(type: String) {
        if (!consentFlag.get()) return
        analyticsService.trackEvent(
            eventName = "in feed placement displayed",
            data = mapOf(
                "in feed placement type" to type,
            ),
        )
    }

    override fun trackPlacementDismissed(type: String) {
        if (!consentFlag.get()) return
        analyticsService.trackEvent(
            eventName = "in feed placement dismissed",
            data = mapOf(
                "in feed placement type" to type,
            ),
        )
    }
}
