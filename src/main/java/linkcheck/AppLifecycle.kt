/*
 * A movement method for article text that intercepts taps on URL spans and sends the link through
 * ArticleLinkHandler, instead of letting the span open it.
 */
package linkcheck

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.article2.ArticleUrl
import app.checks.DomainChecker
import app.navigation.ArticleLinkHandler

/**
 * How links in an article's text open: a link to an article of the edition's own site opens that
 * article in the app; any other link leaves the app. The article wrapper follows both requests.
 */
class AppLifecycle(private val domainChecker: DomainChecker) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Only the finger lift opens a link. Other actions, and taps on spans that are not
        // URLSpans, fall through to the base class.
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)
        // Maps the touch into layout coordinates: a tap at x 120 with 16 pixels of left padding
        // and no scroll reads column 104.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            ?: return super.onTouchEvent(widget, buffer, event)
        open(link.url)
        return true
    }

    /** Asks the open article wrapper to show [url]. */
    fun open(url: String) = ArticleLinkHandler.handle(domainChecker, ArticleUrl(url), url, REFERRER)

    private companion object {
        const val REFERRER = "article_link"
    }
}
