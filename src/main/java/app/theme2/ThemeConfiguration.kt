package app.theme2

import app.typography.ColorScheme
import app.typography.Typography

/**
 * A configuration holding the theme's color schemes and typography.
 */
data class ThemeConfiguration(
  val lightColorScheme: ColorScheme,
  val darkColorScheme: ColorScheme,
  val typography: Typography,
) {
  /**
   * The printed name is a fixed string and does not follow the class name, so renaming the class
   * leaves log output unchanged.
   */
  override fun toString(): String =
    "JaltevioThemeConfiguration(lightColorScheme=$lightColorScheme, darkColorScheme=$darkColorScheme, typography=$typography)"
}
