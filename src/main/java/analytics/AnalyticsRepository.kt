package analytics

/** Analytics of the user's settings choices. */
interface AnalyticsRepository {
    fun trackLightThemeSelected()
    fun trackDarkThemeSelected()
    fun trackSystemThemeSelected()
}
