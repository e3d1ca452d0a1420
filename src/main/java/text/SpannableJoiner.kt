/*
 * Puts the separator before every part but the first: parts a and b with ", " give "a, b", and no
 * parts give empty text.
 */
package text

import android.text.SpannableStringBuilder

/** Joins styled texts, keeping each one's spans. */
object SpannableJoiner {
    fun join(parts: List<CharSequence>, separator: CharSequence): SpannableStringBuilder = SpannableStringBuilder().apply {
        parts.forEachIndexed { index, part ->
            if (index > 0) append(separator)
            append(part)
        }
    }
}
