/*
 * Builds the Material color scheme from resources, first in day configuration and then with the
 * night qualifier. It checks each scheme's error color, and that its background equals the content
 * layer fill of the matching scheme from the theme factory.
 */
package app.theme3

import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.theme2.ThemeFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeColorsTest {

    @Test
    fun materialSchemeFollowsTheNightQualifierAndMatchesTheComposeTheme() {
        val theme = ThemeFactory.createTheme()

        val day = ThemeColors(ApplicationProvider.getApplicationContext()).lightColors
        assertEquals(Color(0xFFFF232C), day.error)
        assertEquals(theme.lightColorScheme.contentLayer.fill, day.background)

        // Adding the night qualifier changes the resource configuration, so the second ThemeColors
        // reads night values.
        RuntimeEnvironment.setQualifiers("+night")
        val night = ThemeColors(ApplicationProvider.getApplicationContext()).darkColors
        assertEquals(Color(0xFFFFF500), night.error)
        assertEquals(theme.darkColorScheme.contentLayer.fill, night.background)
    }
}
