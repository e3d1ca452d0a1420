/*
 * Builds Compose Material 3 light and dark color schemes from design-system color resources,
 * resolved through the given Context. Property initializers run in declaration order when the
 * object is constructed, so every color is read once, then and not later. Each scheme passes the
 * same resource id for each role it sets. Roles not passed to lightColorScheme or darkColorScheme
 * keep that function's own defaults.
 */
package app.theme3

import designsystem.ColorResources
import android.content.Context
import android.os.Build
import androidx.annotation.ColorRes
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

class ThemeColors(private val context: Context) {
    /**
     * The gray tint is a fixed literal, so unlike the other two colors it does not follow the
     * context's resources or theme.
     */
    private val brandColors: BrandColors = BrandColors(
            resolveColor(ColorResources.BrandLayer_Fill),
            resolveColor(ColorResources.BrandLayer_Foreground),
            iconGrayTintColor = Color(0xFF676767)
    )

    /**
     * errorContainer gets the same AlertLayer_Fill resource as error, so both roles resolve to one
     * color.
     */
    val lightColors: ColorScheme = lightColorScheme(
            primary = resolveColor(ColorResources.SecondaryLayer_Fill),
            onPrimary = resolveColor(ColorResources.SecondaryLayer_Foreground),
            primaryContainer = resolveColor(ColorResources.CanvasLayer_Fill),
            onPrimaryContainer = resolveColor(ColorResources.CanvasLayer_Foreground),
            secondary = resolveColor(ColorResources.PrimaryLayer_MutedForeground),
            background = resolveColor(ColorResources.ContentLayer_Fill),
            onBackground = resolveColor(ColorResources.ContentLayer_Foreground),
            surface = resolveColor(ColorResources.BackgroundLayer_Fill),
            onSurface = resolveColor(ColorResources.BackgroundLayer_Foreground),
            surfaceVariant = resolveColor(ColorResources.SurfaceLayer_Fill),
            onSurfaceVariant = resolveColor(ColorResources.SurfaceLayer_Foreground),
            surfaceTint = resolveColor(ColorResources.SurfaceLayer_HighlightedForeground),
            error = resolveColor(ColorResources.AlertLayer_Fill),
            onError = resolveColor(ColorResources.AlertLayer_Foreground),
            errorContainer = resolveColor(ColorResources.AlertLayer_Fill)
    )

    /**
     * Uses the same resource ids as lightColors, so a role set in both schemes differs only if the
     * context resolves that id differently. Unset roles take the dark defaults.
     */
    val darkColors: ColorScheme = darkColorScheme(
            primary = resolveColor(ColorResources.SecondaryLayer_Fill),
            onPrimary = resolveColor(ColorResources.SecondaryLayer_Foreground),
            primaryContainer = resolveColor(ColorResources.CanvasLayer_Fill),
            onPrimaryContainer = resolveColor(ColorResources.CanvasLayer_Foreground),
            secondary = resolveColor(ColorResources.PrimaryLayer_MutedForeground),
            background = resolveColor(ColorResources.ContentLayer_Fill),
            onBackground = resolveColor(ColorResources.ContentLayer_Foreground),
            surface = resolveColor(ColorResources.BackgroundLayer_Fill),
            onSurface = resolveColor(ColorResources.BackgroundLayer_Foreground),
            surfaceVariant = resolveColor(ColorResources.SurfaceLayer_Fill),
            onSurfaceVariant = resolveColor(ColorResources.SurfaceLayer_Foreground),
            surfaceTint = resolveColor(ColorResources.SurfaceLayer_HighlightedForeground),
            error = resolveColor(ColorResources.AlertLayer_Fill),
            onError = resolveColor(ColorResources.AlertLayer_Foreground),
            errorContainer = resolveColor(ColorResources.AlertLayer_Fill),
    )

    /**
     * From API 23 the theme-aware getColor overload is used, so color resources that refer to
     * theme attributes resolve against the context's theme. Older versions fall back to the
     * single-argument call. An unknown id makes Resources throw NotFoundException.
     */
    private fun resolveColor(@ColorRes colorRes: Int): Color {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Color(context.resources.getColor(colorRes, context.theme))
        } else {
            Color(context.resources.getColor(colorRes))
        }
    }
}
