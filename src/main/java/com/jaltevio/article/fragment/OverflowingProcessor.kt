/*
 * Wraps words greedily by their measured width.
 */
package com.jaltevio.article.fragment

import android.graphics.Paint

/** Breaks text into the lines it takes at a width, as a text view lays it out word by word. */
class OverflowingProcessor {
    fun splitLines(text: String, width: Int, paint: Paint): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        // Splits on single spaces only; runs of spaces leave empty pieces, which are dropped.
        text.split(' ').filter { it.isNotEmpty() }.forEach { word ->
            val candidate = if (line.isEmpty()) word else "$line $word"
            // A word wider than width still gets a line of its own, since a break needs a
            // non-empty line.
            if (line.isNotEmpty() && paint.measureText(candidate) > width) {
                lines += line
                line = word
            } else {
                line = candidate
            }
        }
        if (line.isNotEmpty()) lines += line
        return lines
    }
}
