/*
 * Builds a throwaway TextView on each call, applies the style and takes its typeface, falling back
 * to the default one.
 */
package viewutils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** The typeface of a text style. */
object FontLoader {
    fun load(context: Context, style: Int): Typeface =
        TextView(context).apply { TextViewCompat.setTextAppearance(this, style) }.typeface ?: Typeface.DEFAULT
}
