/*
 * Opens the theme picker dialog with a listener built from the theme preferences and theme
 * analytics, then clicks the second option. It checks that the dialog closes, dark mode is saved
 * and applied, and exactly one theme event is tracked. Events go to a recording AnalyticsService
 * behind a consent gate that is switched on.
 */
package app.theme

import analytics.AnalyticsService
import analytics2.ThemeAnalytics
import android.app.Application
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import privacy.ConsentGate

@RunWith(RobolectricTestRunner::class)
class ThemePickerTest {

    /**
     * The application context gets the app theme so the AlertDialog inflates with it.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>().apply {
        setTheme(com.solrodor.news.R.style.Theme_Jaltevio)
    }

    @Test
    fun pickingAnOptionSavesAppliesAndTracksIt() {
        val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
        val service = object : AnalyticsService {
            override fun trackEvent(eventName: String, data: Map<String, Any?>?) {
                events += eventName to data
            }
        }
        // Consent is granted, so the tracking call is expected to reach the service.
        val gate = ConsentGate().apply { consentFlag.set(true) }
        val listener = ThemePicker.createListener(ThemePreferences(context), ThemeAnalytics(service, gate))

        ThemePicker.showThemePicker(context, listener)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val options = dialog.listView
        assertEquals("System default", options.adapter.getItem(2))
        // Nothing has been saved yet, so the checked row is the system mode's id, used here as a
        // list position.
        assertEquals(ThemeMode.SystemMode.id, options.checkedItemPosition)

        // Clicks position 1, the dark option, passing the child view at that position and 1 as the
        // item id.
        options.performItemClick(options.getChildAt(1), 1, 1)
        // Runs posted work so the dismissal and the listener's effects finish before the asserts.
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        assertEquals(ThemeMode.DarkMode, ThemePreferences(context).loadThemeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(listOf("theme selected" to mapOf("theme" to "dark")), events)
    }
}
