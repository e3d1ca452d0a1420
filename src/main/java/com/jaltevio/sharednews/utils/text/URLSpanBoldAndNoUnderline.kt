/*
 * Draws a link with the platform's link styling, then turns off the underline and uses fake bold.
 */
package com.jaltevio.sharednews.utils.text

import android.text.TextPaint
import android.text.style.URLSpan

/** A link to [url] shown in bold and without an underline. */
class URLSpanBoldAndNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        // Must run first: the base class sets the underline, which the next line turns off.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.isFakeBoldText = true
    }
}
