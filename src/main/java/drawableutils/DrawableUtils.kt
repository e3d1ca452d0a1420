/*
 * Builds a small coloured dot and an endless fade animation for a drawable.
 */
package drawableutils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Drawables drawn in code. */
object DrawableUtils {
    private const val DOT_SIZE_DP = 8

    /** A small dot in [color]. */
    fun getColoredDrawable(context: Context, @ColorRes color: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(ContextCompat.getColor(context, color))
        // Converts the dp size to pixels and truncates: density 2.0 gives 16 px, and density 2.625
        // gives 21.
        val size = (DOT_SIZE_DP * context.resources.displayMetrics.density).toInt()
        setSize(size, size)
    }

    /** Fades [drawable] out and in again, over and over, while it runs. */
    fun createPulseAnimator(drawable: Drawable): ObjectAnimator =
        ObjectAnimator.ofInt(drawable, "alpha", 255, 64).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
}
