package app.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeChoiceTest {

    private val preferences = ThemePreferences(ApplicationProvider.getApplicationContext())

    @Test
    fun missingOrUnknownStoredValueFallsBackToSystemModeWhichFollowsTheSystem() {
        assertEquals(ThemeMode.SystemMode, preferences.loadThemeMode())

        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putInt("theme_pref", 7).commit()
        assertEquals(ThemeMode.SystemMode, preferences.loadThemeMode())

        ThemeController.applyThemeMode(preferences.loadThemeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
