/*
 * Treats the start and stop of a page view listener as the soft nag being displayed and dismissed.
 * It sends one fixed event for each, only while the delegated consent flag is true.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import analytics3.PageViewListener

internal class SoftNagAnalytics(
    private val analyticsService: AnalyticsService,
    private val initializer: ConsentAware,
) : PageViewListener, ConsentAware by initializer {

    override fun onStart() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "soft nag displayed",
            )
    }

    override fun onStop() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "soft nag dismissed",
            )
    }
}
