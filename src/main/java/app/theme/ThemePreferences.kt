/*
 * Persists the chosen ThemeMode as its integer id in the app's default SharedPreferences, which
 * are opened lazily on first use.
 */
package app.theme

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class ThemePreferences(private val context: Context) {

    private val preferences: SharedPreferences by lazy { createSharedPreferences() }

    /**
     * With no stored value the default is SystemMode's id.
     */
    fun loadThemeMode(): ThemeMode =
        ThemeController.themeModeForId(
            preferences.getInt(
                THEME_PREF_KEY,
                ThemeMode.SystemMode.id
            )
        )

    /**
     * apply() writes to disk asynchronously, but later reads see the new value at once.
     */
    fun saveThemeMode(mode: ThemeMode) =
        preferences.edit().putInt(THEME_PREF_KEY, mode.id).apply()

    private fun createSharedPreferences() = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val THEME_PREF_KEY = "theme_pref"
    }

}
