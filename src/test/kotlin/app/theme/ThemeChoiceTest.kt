/*
 * Checks that the application's onCreate applies the stored theme mode to AppCompatDelegate. It
 * also checks that a missing or unrecognised stored value reads as the system mode, which follows
 * the system night setting.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.solrodor.news.MirrorApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeChoiceTest {

    private val app = ApplicationProvider.getApplicationContext<MirrorApp>()
    private val preferences = ThemePreferences(app)

    @Test
    fun theModeChosenLastTimeIsAppliedAtStart() {
        // Starts from a different mode so the assertion proves onCreate changed it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        preferences.saveThemeMode(ThemeMode.DarkMode)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun missingOrUnknownStoredValueFallsBackToSystemModeWhichFollowsTheSystem() {
        assertEquals(ThemeMode.SystemMode, preferences.loadThemeMode())

        // The test treats 7 under theme_pref as a value no theme mode uses. commit writes
        // synchronously, so the next load sees it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("theme_pref", 7).commit()
        assertEquals(ThemeMode.SystemMode, preferences.loadThemeMode())

        // Calling onCreate again on the running app applies the loaded mode once more.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
