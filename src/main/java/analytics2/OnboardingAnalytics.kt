/*
 * Reports the onboarding screen being displayed and dismissed as two fixed analytics events. Each
 * is sent only when the consent flag of the ConsentAware passed in, to which this class delegates,
 * reads true.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import tracking.OnboardingTracker

internal class OnboardingAnalytics(
    private val analyticsService: AnalyticsService,
    private val initializer: ConsentAware,
) : OnboardingTracker, ConsentAware by initializer {
    override fun trackOnboardingDisplayed() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "onboarding displayed",
            )
    }

    override fun trackOnboardingDismissed() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "onboarding dismissed",
            )
    }
}
