/*
 * Sends metered paywall and regwall events to the analytics service, with one fixed event name per
 * method. Every method first reads the consent flag from the delegated ConsentGate and sends
 * nothing when it is false.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import privacy.ConsentGate
import tracking.MeteredPaywallTracker

internal class MeteredPaywallAnalytics(
    private val analyticsService: AnalyticsService,
    initializer: ConsentGate,
) : MeteredPaywallTracker, ConsentAware by initializer {

    override fun trackPaywallHit() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "metered paywall hit",
            )
    }

    /** [count]: the free articles read, when the paywall shows a count. */
    override fun trackPaywallDisplayed(count: Int?) {
        if (consentFlag.get())
            // The map is built even when count is null, so a paywall without a count still sends
            // the event, with a null value under "count".
            analyticsService.trackEvent(
                eventName = "metered paywall displayed",
                data = mapOf("count" to count),
            )
    }

    override fun trackPaywallDismissed() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "metered paywall dismissed",
            )
    }

    override fun trackPaywallSubscribePressed() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "metered paywall subscribe pressed",
            )
    }

    override fun trackRegwallHit() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "metered regwall hit",
            )
    }
}
