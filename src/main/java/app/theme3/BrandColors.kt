/*
 * Holds three brand colors as one immutable value for Compose, and its toString labels them
 * LightBrandColors instead of using the class name.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class BrandColors(
        val primaryColorLight: Color,
        val onPrimaryColorLight: Color,
        val iconGrayTintColor: Color
) {
    override fun toString(): String {
        return "LightBrandColors(primaryColorLight=$primaryColorLight, onPrimaryColorLight=$onPrimaryColorLight, iconGrayTintColor=$iconGrayTintColor)"
    }
}
