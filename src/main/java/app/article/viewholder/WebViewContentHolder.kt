/*
 * Loads an article's url into a WebView and switches among the loading, web and error views. The
 * holder starts in loading. When online, bindContent loads the url and arms a 20-second timeout
 * that stops loading and shows the error view. WebClientEvents callbacks then switch to the web
 * view when the page starts or to the error view on a page error. Refresh reloads the last bound
 * article.
 */
package app.article.viewholder

import android.text.TextUtils
import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import app.web.WebClientEvents
import databinding.WebContentBinding
import network.NetworkChecker
import java.util.concurrent.TimeUnit

internal class WebViewContentHolder(
    private val binding: WebContentBinding,
    private val networkChecker: NetworkChecker
) : ArticleContentViewHolder(binding.root), WebClientEvents.Listener {

    private var suppressLoading = false

    private var article: ArticleUi? = null

    init {
        showLoadingView()
        setupWebView()
        binding.errorLayout.btnWebErrorRefresh.setOnClickListener { onRefreshClicked(it) }
    }

    override fun onRenderProcessGone(didCrash: Boolean): Boolean {
        return false
    }

    override fun resetScroll() {
        binding.webView.scrollTo(0, 0)
    }

    /**
     * Once a page starts, suppressLoading stays true. Later bindContent calls then return early,
     * and only retryLoad can reload.
     */
    override fun onPageStarted() {
        suppressLoading = true
        clearWebView()
        showWebView()
    }

    override fun onPageError() {
        showErrorView()
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        if (suppressLoading) return
        article = articleUi

        // TextUtils.isEmpty is true for null as well as empty, which also keeps url!! in
        // loadArticleUrl from throwing on this path.
        if (TextUtils.isEmpty(articleUi.url)) {
            showErrorView()
            return
        }

        loadArticleUrl()
    }

    private fun setupWebView() {
        binding.webView.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            settings.useWideViewPort = true
            setWebClientListeners(this@WebViewContentHolder)
        }
    }

    private fun loadArticleUrl() {
        // When offline, the holder goes straight to the error view without starting the timeout.
        if (networkChecker.isConnected()) {
            scheduleTimeout()
            binding.webView.loadUrl(article!!.url!!)
        } else {
            showErrorView()
        }
    }

    private fun showErrorView() {
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    private fun showWebView() {
        binding.webView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.errorLayout.root.visibility = View.GONE
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.errorLayout.root.visibility = View.GONE
        binding.webView.visibility = View.GONE
    }

    private fun clearWebView() {
        binding.webView.clear()
    }

    private fun scheduleTimeout() {
        binding.webView.startTimeout(
            {
                onTimeout()
            },
            REFRESH_DELAY_MS
        )
    }

    private fun onTimeout() {
        stopAndShowError()
    }

    private fun stopAndShowError() {
        binding.webView.stopLoading()
        showErrorView()
    }

    private fun onRefreshClicked(view: View) {
        retryLoad()
    }

    fun retryLoad() {
        if (article == null) return
        loadArticleUrl()
    }

    companion object {
        /**
         * This is 20 seconds, which is 20000 ms.
         */
        private val REFRESH_DELAY_MS = TimeUnit.SECONDS.toMillis(20)
    }
}
