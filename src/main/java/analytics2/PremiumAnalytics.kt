/*
 * Records taps on the premium section's puzzles, edit and news briefing entries as analytics
 * events, each sent only under consent. Entering premium goes instead to the Marfeel tracker, with
 * no consent check in this class.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import analytics3.MarfeelTracker
import tracking.PremiumTracker

internal class PremiumAnalytics(
    private val analyticsService: AnalyticsService,
    private val marfeelAnalyticsRepository: MarfeelTracker,
    private val initializer: ConsentAware,
) : PremiumTracker, ConsentAware by initializer {
    override fun trackPuzzlesTapped() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "premium puzzles tapped",
            )
    }

    override fun trackEditTapped() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "premium edit tapped",
            )
    }

    override fun trackNewsBriefingTapped() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "premium news briefing tapped",
            )
    }

    /**
     * Unlike the tap methods, this call is not gated on consentFlag here.
     */
    override fun onPremiumEntered() {
        marfeelAnalyticsRepository.trackPremiumEntered()
    }
}
