/*
 * Picks content insets from the current window width size class. Compact windows get the theme
 * spacing on every side. Medium and expanded windows keep that vertical spacing but use fixed side
 * margins of 64dp and 128dp.
 */
package app.ixtetro.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import app.typography.LocalSizes

@Composable
fun rememberContentWindowInsets(): WindowInsets {
    val windowAdaptiveInfo = currentWindowAdaptiveInfo()
    val windowWidthSizeClass = windowAdaptiveInfo.windowSizeClass.windowWidthSizeClass
    val spacing = LocalSizes.current.spacing

    // Any other width size class falls back to zero insets on all four sides.
    return when (windowWidthSizeClass) {
        WindowWidthSizeClass.COMPACT -> WindowInsets(spacing, spacing, spacing, spacing)
        WindowWidthSizeClass.MEDIUM -> WindowInsets(64.dp, spacing, 64.dp, spacing)
        WindowWidthSizeClass.EXPANDED -> WindowInsets(128.dp, spacing, 128.dp, spacing)
        else -> WindowInsets(0, 0, 0, 0)
    }
}
