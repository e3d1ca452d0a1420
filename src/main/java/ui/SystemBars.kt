/*
 * Sets the status bar icons to suit the theme and reads the bar's height from the platform.
 */
package ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.core.view.WindowCompat

/** The status bar as the app's screens set it: its icons' look, and its height. */
object SystemBars {
    sealed class Appearance {
        /** The theme's own: dark icons in the light theme, light icons in the dark one. */
        class Default(context: Context) : Appearance() {
            /**
             * True unless the night bits say yes, so an undefined night mode counts as light and
             * gets dark icons.
             */
            val lightBars: Boolean =
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
        }
    }

    fun apply(activity: Activity, appearance: Appearance) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        when (appearance) {
            is Appearance.Default -> controller.isAppearanceLightStatusBars = appearance.lightBars
        }
    }

    /** The status bar's height in pixels, as the platform sizes it. */
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier gives 0 when the platform has no such dimension, and the height is then 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
