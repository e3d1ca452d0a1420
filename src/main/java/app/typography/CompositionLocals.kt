package app.typography

import androidx.compose.runtime.staticCompositionLocalOf

/** The theme's colour layers, provided by applyTheme. */
val LocalColors = staticCompositionLocalOf { ColorScheme() }

/** The theme's component sizes, provided by applyTheme. */
val LocalSizes = staticCompositionLocalOf { Size() }

/** The theme's text styles, provided by applyTheme. */
val LocalTypography = staticCompositionLocalOf { Typography() }
