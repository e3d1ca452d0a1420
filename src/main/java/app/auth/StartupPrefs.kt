/*
 * A SharedPreferences-backed StartupState. Every write uses apply, which updates the in-memory
 * values at once and saves them to disk in the background.
 */
package app.auth

import android.content.SharedPreferences
import java.util.UUID

/**
 * The app's start-up flags, kept in [preferences]: whether this is the first run, the installation
 * id (made on first read), and the reader's background sync and analytics choices.
 */
class StartupPrefs(private val preferences: SharedPreferences) : StartupState {
    /**
     * A missing key reads as true, so a fresh install reports a first run until
     * markFirstRunComplete.
     */
    override fun isFirstRun(): Boolean = preferences.getBoolean(KEY_FIRST_RUN, true)

    override fun markFirstRunComplete() {
        preferences.edit().putBoolean(KEY_FIRST_RUN, false).apply()
    }

    override fun isDeviceRegistered(): Boolean = preferences.contains(KEY_INSTALLATION_ID)

    /**
     * Never returns null despite its type. A missing id is generated as a random UUID and stored
     * before it is returned.
     */
    override fun getInstallationId(): String? =
        preferences.getString(KEY_INSTALLATION_ID, null) ?: UUID.randomUUID().toString().also(::setInstallationId)

    override fun setInstallationId(installationIdentifier: String?) {
        // Passing null removes the key, as putString does with null, so the next read makes a new
        // id.
        preferences.edit().putString(KEY_INSTALLATION_ID, installationIdentifier).apply()
    }

    /**
     * The defaults differ: background sync and opt-in are off until set, while analytics is on
     * unless turned off.
     */
    override fun isBackgroundSyncEnabled(): Boolean = preferences.getBoolean(KEY_BACKGROUND_SYNC, false)

    override fun isAnalyticsEnabled(): Boolean = preferences.getBoolean(KEY_ANALYTICS, true)

    override fun isOptedIn(): Boolean = preferences.getBoolean(KEY_OPTED_IN, false)

    /** Forgets the cached installation id; the next read makes a new one. */
    override fun clearCache() {
        preferences.edit().remove(KEY_INSTALLATION_ID).apply()
    }

    /** Forgets every flag, as on a fresh install. */
    override fun clearState() {
        // Clearing also drops the installation id, so isDeviceRegistered reads false and
        // isFirstRun reads true again.
        preferences.edit().clear().apply()
    }

    private companion object {
        const val KEY_FIRST_RUN = "first_run"
        const val KEY_INSTALLATION_ID = "installation_id"
        const val KEY_BACKGROUND_SYNC = "background_sync"
        const val KEY_ANALYTICS = "analytics_enabled"
        const val KEY_OPTED_IN = "opted_in"
    }
}
