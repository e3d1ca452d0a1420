/*
 * Records the onboarding screen appearing and being dismissed.
 */
package tracking

/** Tracks the onboarding screen being shown and dismissed. */
interface OnboardingTracker {
    fun trackOnboardingDisplayed()
    fun trackOnboardingDismissed()
}
