/*
 * Converts ThemeMode choices into AppCompat's process-wide default night mode, and turns stored
 * integer ids back into ThemeMode values.
 */
package app.theme

import android.annotation.SuppressLint
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

object ThemeController {

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun applyThemeMode(themePref: ThemeMode) {
        when (themePref) {
            ThemeMode.LightMode -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            ThemeMode.DarkMode -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            // On devices before Android 10 (API 29) the battery-saver-based mode is used in place
            // of following the system setting.
            ThemeMode.SystemMode -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }

    /**
     * Any id other than 0 or 1 falls back to SystemMode; for example, both 2 and -1 give
     * SystemMode.
     */
    fun themeModeForId(id: Int): ThemeMode =
        when (id) {
            ThemeMode.LightMode.id -> ThemeMode.LightMode
            ThemeMode.DarkMode.id -> ThemeMode.DarkMode
            else -> ThemeMode.SystemMode
        }
}
