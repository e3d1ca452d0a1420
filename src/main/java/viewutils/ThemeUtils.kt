/*
 * Looks colours up through the given context, so the result follows that context's configuration,
 * day or night.
 */
package viewutils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours of the app's design layers, as the current theme (day or night) gives them. */
object ThemeUtils {
    @ColorInt
    fun getColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)

    /**
     * ContextCompat.getColorStateList can return null, hence the nullable result.
     */
    @ColorInt
    fun getColorStateList(context: Context, @ColorRes color: Int): android.content.res.ColorStateList? =
        ContextCompat.getColorStateList(context, color)

    /**
     * Gives the same result as getColor.
     */
    @ColorInt
    fun resolveColor(context: Context, @ColorRes color: Int): Int = getColor(context, color)
}
