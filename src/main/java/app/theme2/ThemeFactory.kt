/*
 * Bundles the shared light and dark schemes and the text styles per call.
 */
package app.theme2

object ThemeFactory {

  fun createTheme(): ThemeConfiguration {
    return ThemeConfiguration(
      ColorSchemes.getLightColors(),
      ColorSchemes.getDarkColors(),
      TextStyles.styles
    )
  }

}
