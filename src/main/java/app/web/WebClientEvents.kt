/*
 * Routes an article web view's page lifecycle to a listener and guards slow loads with one
 * cancellable timeout. The caller installs the listener and starts the timeout around a load. The
 * client cancels the timeout when the page finishes or the main frame fails.
 */
package app.web

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** What an article's web view tells the row that shows it. */
object WebClientEvents {
    interface Listener {
        fun onRenderProcessGone(didCrash: Boolean): Boolean
        fun resetScroll()
        fun onPageStarted()
        fun onPageError()
    }
}

/** A web view that reports its page's progress to a [WebClientEvents.Listener] and can give up on a slow page. */
class ArticleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var timeout: Runnable? = null

    /**
     * Each call replaces the web view's client, so only the last listener hears events.
     */
    fun setWebClientListeners(listener: WebClientEvents.Listener) {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = listener.onPageStarted()

            override fun onPageFinished(view: WebView, url: String?) {
                cancelTimeout()
                listener.resetScroll()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of images, scripts and other subresources are ignored; only a failed main
                // document counts as a page error.
                if (request.isForMainFrame) {
                    cancelTimeout()
                    listener.onPageError()
                }
            }

            // The listener's answer is returned as is: true tells the web view the loss was
            // handled, and false lets the app's process go down with the renderer.
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean =
                listener.onRenderProcessGone(detail.didCrash())
        }
    }

    /** Empties the page, so that nothing of the last one shows under the next. */
    fun clear() {
        loadUrl("about:blank")
    }

    /** Runs [onTimeout] when the page has not finished within [delayMillis]. */
    fun startTimeout(onTimeout: () -> Unit, delayMillis: Long) {
        cancelTimeout()
        // Keeping the Runnable lets cancelTimeout remove exactly this callback from the view's
        // queue.
        timeout = Runnable { onTimeout() }.also { postDelayed(it, delayMillis) }
    }

    private fun cancelTimeout() {
        timeout?.let(::removeCallbacks)
        timeout = null
    }
}
