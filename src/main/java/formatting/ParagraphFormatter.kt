package formatting

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import androidx.core.text.HtmlCompat

/**
 * A paragraph's text as the news API writes it (simple HTML: links, bold, italics, list items)
 * made ready to show, list items with bullets of [bulletSize] pixels in [bulletColor] at
 * [bulletGapWidth] from their text.
 */
object ParagraphFormatter {
    fun format(text: String, bulletSize: Int, bulletGapWidth: Int, bulletColor: Int): CharSequence {
        val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
        while (spanned.endsWith("\n")) spanned.delete(spanned.length - 1, spanned.length)
        spanned.getSpans(0, spanned.length, BulletSpan::class.java).forEach { bullet ->
            val start = spanned.getSpanStart(bullet)
            val end = spanned.getSpanEnd(bullet)
            spanned.removeSpan(bullet)
            spanned.setSpan(BulletSpan(bulletGapWidth, bulletColor, bulletSize / 2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanned
    }
}
