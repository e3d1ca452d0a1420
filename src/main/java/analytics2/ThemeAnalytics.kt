/*
 * Implements the settings AnalyticsRepository by mapping each method to a fixed event name. Every
 * method goes through track or trackThemeSelected. Each of those reads consentFlag from the
 * delegated ConsentAware when it is called, so an event raised without consent is dropped and
 * never sent later. The consent source can be any ConsentAware, not only a ConsentGate.
 */
package analytics2

import analytics.AnalyticsRepository
import analytics.AnalyticsService
import consent.ConsentAware

/**
 * Sends the theme picked in the settings and what the reader opens there, only while the consent
 * flag is set.
 */
internal class ThemeAnalytics(
    private val analyticsService: AnalyticsService,
    initializer: ConsentAware,
) : AnalyticsRepository, ConsentAware by initializer {

    override fun trackLightThemeSelected() = trackThemeSelected("light")

    override fun trackDarkThemeSelected() = trackThemeSelected("dark")

    override fun trackSystemThemeSelected() = trackThemeSelected("system")

    override fun logNotificationsToggled() = track("notifications toggled")

    override fun logAiNoticeOpened() = track("ai notice opened")

    override fun logAlreadyVerifiedAccountOpened() = track("already verified account opened")

    override fun logDarkModeDialogOpened() = track("dark mode dialog opened")

    override fun logDevOptionsOpened() = track("dev options opened")

    override fun logFeedbackOpened() = track("feedback opened")

    override fun logMoreInfoOpened() = track("more info opened")

    override fun logMyDetailsOpened() = track("my details opened")

    override fun logMyPrivacyOpened() = track("my privacy opened")

    override fun logPrivacyPolicyOpened() = track("privacy policy opened")

    override fun logShareAppOpened() = track("share app opened")

    override fun logTermsConditionsOpened() = track("terms conditions opened")

    /**
     * Sends the bare event name with no data map.
     */
    private fun track(eventName: String) {
        if (consentFlag.get()) analyticsService.trackEvent(eventName)
    }

    /**
     * All three theme choices share the event name "theme selected" and differ only in their data.
     * For example, trackDarkThemeSelected sends theme = dark.
     */
    private fun trackThemeSelected(theme: String) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "theme selected",
                data = mapOf("theme" to theme),
            )
    }
}
