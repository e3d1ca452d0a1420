/*
 * Resolves a colour resource to its colour value for the context, applying configuration
 * qualifiers such as night mode.
 */
package fh

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ThemeUtils {
    /** The colour of a design-system colour resource in the context's current configuration. */
    fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
