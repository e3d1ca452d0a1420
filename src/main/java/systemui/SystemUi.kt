/*
 * Sets the colours of an activity's system bars, and reads the theme's own status bar colour so
 * that a screen can restore it.
 */
package systemui

import android.app.Activity
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** The system bars' colours as a screen sets them, and puts back. */
object SystemUi {
    /**
     * Window.statusBarColor is deprecated on newer API levels; the suppression keeps using the
     * direct setter.
     */
    @Suppress("DEPRECATION")
    fun setupStatusBarColor(activity: Activity, @ColorRes color: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    /** Dark icons on the navigation bar when [lightBar]. */
    fun setupNavigationBarColor(window: Window, lightBar: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = lightBar
    }

    sealed class StatusBarColor {
        /** The colour resource that the theme gives the status bar. */
        class Default(private val activity: Activity) : StatusBarColor() {
            /**
             * getResourceId falls back to black when the theme gives no resource reference. The
             * TypedArray is recycled once the id has been read.
             */
            @ColorRes
            fun value(): Int = activity.obtainStyledAttributes(intArrayOf(android.R.attr.statusBarColor)).let { attrs ->
                attrs.getResourceId(0, android.R.color.black).also { attrs.recycle() }
            }
        }
    }
}
