/*
 * Chooses horizontal padding and corner radius for an inner column from the current window width
 * class. Medium and expanded widths get 64 dp and 128 dp padding with a 16 dp radius.
 */
package components

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

@Composable
fun rememberInnerColumnDecorationParams(): InnerColumnDecorationParams {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass

    return when {
        windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.MEDIUM -> {
            InnerColumnDecorationParams(
                horizontalPadding = 64.dp,
                cornerRadius = 16.dp,
            )
        }
        windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED -> {
            InnerColumnDecorationParams(
                horizontalPadding = 128.dp,
                cornerRadius = 16.dp,
            )
        }
        else -> {
            // Compact widths, and any class not matched above, take the constructor defaults,
            // which are not set here.
            InnerColumnDecorationParams()
        }
    }
}
