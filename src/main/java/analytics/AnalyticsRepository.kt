/*
 * One no-argument call per settings action, covering the three theme choices and each settings
 * screen or dialog opened, so each implementation alone decides how an event is recorded.
 */
package analytics

/** Analytics of the user's settings choices. */
interface AnalyticsRepository {
    fun trackLightThemeSelected()
    fun trackDarkThemeSelected()
    fun trackSystemThemeSelected()
    fun logNotificationsToggled()
    fun logAiNoticeOpened()
    fun logAlreadyVerifiedAccountOpened()
    fun logDarkModeDialogOpened()
    fun logDevOptionsOpened()
    fun logFeedbackOpened()
    fun logMoreInfoOpened()
    fun logMyDetailsOpened()
    fun logMyPrivacyOpened()
    fun logPrivacyPolicyOpened()
    fun logShareAppOpened()
    fun logTermsConditionsOpened()
}
