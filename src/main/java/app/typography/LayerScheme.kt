/*
 * Holds one layer's four colours; each defaults to Color.Unspecified unless a caller sets it.
 */
package app.typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * ColorRole's layer constructor maps fill to primary, foreground to onPrimary, muted to secondary.
 */
@Immutable
data class LayerScheme(
    val fill: Color = Color.Unspecified,
    val foreground: Color = Color.Unspecified,
    val highlightedForeground: Color = Color.Unspecified,
    val mutedForeground: Color = Color.Unspecified
)
