/*
 * Closed set of theme choices; each id is persisted and also used as a dialog position.
 */
package app.theme

sealed class ThemeMode(val id: Int) {
    object LightMode : ThemeMode(0)
    object DarkMode : ThemeMode(1)
    object SystemMode : ThemeMode(2)
}
