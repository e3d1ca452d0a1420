/*
 * Declares synchronous flags and stored values about app startup: first run, device registration,
 * installation id, analytics, background sync and opt-in.
 */
package app.auth

interface StartupState {
    fun isFirstRun(): Boolean

    fun isDeviceRegistered(): Boolean

    /**
     * Nullable; setInstallationId also accepts null.
     */
    fun getInstallationId(): String?

    fun clearCache()

    fun isAnalyticsEnabled(): Boolean

    fun markFirstRunComplete()

    fun isBackgroundSyncEnabled(): Boolean

    fun setInstallationId(installationIdentifier: String?)

    fun isOptedIn(): Boolean

    fun clearState()
}
