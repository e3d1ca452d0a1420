package app.theme2

/**
 * Supplies the [ThemeConfiguration] used by [applyTheme]; it is looked up from the application context.
 *
 * @see ThemeConfiguration
 */
interface ThemeConfigurationProvider : () -> ThemeConfiguration
