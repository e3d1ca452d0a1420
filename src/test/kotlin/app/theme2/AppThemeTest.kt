/*
 * Renders the app's Compose theme in dark mode inside a bare activity and captures two colors from
 * within its content. It checks that the custom theme's layer fill and the Material error color
 * are the ones the dark theme defines.
 */
package app.theme2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {

    @Test
    fun darkThemeProvidesTheDarkLayersFromTheApplicationsConfiguration() {
        // Both start as Unspecified, so a content block that never ran fails the equality checks.
        var layerFill = Color.Unspecified
        var materialError = Color.Unspecified
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            applyTheme(darkTheme = true) {
                layerFill = ThemeAccessor.colors.whatsAppLayer.fill
                materialError = MaterialTheme.colorScheme.error
            }
        }
        // Lets the composition run before the captured values are read.
        ShadowLooper.idleMainLooper()

        assertEquals(ColorSet70Background, layerFill)
        assertEquals(Color(0xFFFF232C), materialError)
    }
}
