package analytics2

import analytics.AnalyticsRepository
import analytics.AnalyticsService
import consent.ConsentAware

/**
 * Sends the theme picked in the settings, only while the consent flag is set.
 */
internal class ThemeAnalytics(
    private val analyticsService: AnalyticsService,
    initializer: ConsentAware,
) : AnalyticsRepository, ConsentAware by initializer {

    override fun trackLightThemeSelected() = trackThemeSelected("light")

    override fun trackDarkThemeSelected() = trackThemeSelected("dark")

    override fun trackSystemThemeSelected() = trackThemeSelected("system")

    private fun trackThemeSelected(theme: String) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "theme selected",
                data = mapOf("theme" to theme),
            )
    }
}
