/*
 * Reads screen and device facts from the system on every call. The object keeps no state, so its
 * answers follow configuration changes such as a rotation or a theme switch.
 */
package screen

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect

/** The size of the screen the app shows on. */
object ScreenBounds {
    private const val LARGE_SCREEN_DP = 600

    /**
     * The pixel size comes from displayMetrics in the current orientation. The Rect starts at 0,0,
     * so its right and bottom equal the width and height.
     */
    fun get(context: Context): Rect = context.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }

    /** A tablet-sized screen: at least 600dp on its shorter side. */
    /** Whether the app shows in its night colours. */
    fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Whether the device has a back key of its own, so that it draws no navigation bar. */
    fun hasBackKey(context: Context): Boolean = android.view.KeyCharacterMap.deviceHasKey(android.view.KeyEvent.KEYCODE_BACK)

    /** Whether the app may post notifications. */
    fun isGranted(context: Context): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED

    /**
     * smallestScreenWidthDp is the shorter side in dp and doesn't change with rotation: a phone
     * 411dp wide gives false, and a tablet of 600 by 960dp gives true.
     */
    fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= LARGE_SCREEN_DP
}
