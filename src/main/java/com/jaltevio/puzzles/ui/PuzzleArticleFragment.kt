/*
 * Shows a puzzle web page in a WebView, loading the URL from the navigation arguments under a
 * toolbar whose back action goes to the puzzles list. onViewCreated sets up the screen and
 * toolbar, starts the load and then attaches the WebView clients. The client's callbacks choose
 * between showContent and showFallback. The contentLoaded flag links them: once the page has been
 * shown, later errors and retries leave the views alone. A retry hides the WebView, shows the
 * spinner and reloads, so the same callbacks decide the outcome again.
 */
package com.jaltevio.puzzles.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.FragmentArticlePuzzleBinding
import com.jaltevio.sharedui.view.GeneralErrorView
import extensions.hide
import extensions.makeInvisible
import extensions.show
import extensions.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import designsystem.BackPressHandler
import analytics3.TopicPageListener
import network.NetworkChecker
import screen.ScreenConfigurator
import android.widget.TextView
import com.solrodor.news.R
import navigation.BaseNavigationFragment as ArticleErrorDialogs

class PuzzleArticleFragment : ArticleErrorDialogs(R.layout.fragment_article_puzzle), GeneralErrorView.Listener {
    @Inject
    lateinit var networkChecker: NetworkChecker

    @Inject
    lateinit var articleAnalyticsRepository: TopicPageListener

    /**
     * Set only by showContent and never cleared here, so after the first successful show both
     * showFallback and onRetry return at once.
     */
    private var contentLoaded: Boolean = false
    private val toolbarHelper = BackPressHandler()
    private val binding by viewBinding(FragmentArticlePuzzleBinding::bind)
    private val args by navArgs<PuzzleArticleFragmentArgs>()
    /**
     * onPageFinished checks isAdded so the views are only touched while the fragment is attached.
     * An offline finish goes to the fallback, and any connected finish counts as success.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            if (isAdded) {
                // A page that finishes loading while offline is treated as a failure
                if (!networkChecker.isConnected()) {
                    showFallback()
                } else {
                    showContent()
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            showFallback()
        }
    }

    /**
     * Runs on every connected page finish, so each reload that finishes records another
     * puzzle-opened event.
     */
    private fun showContent() {
        contentLoaded = true
        binding.wvPuzzle.show()
        binding.swipeRefresh.setProgressViewOffset(-1)
        binding.pbLoading.hide()
        trackPuzzleOpened()
    }

    /**
     * Ignored once content has been shown, so a later error from onReceivedError cannot hide a
     * page that already displayed.
     */
    private fun showFallback() {
        if (contentLoaded) return
        binding.wvPuzzle.makeInvisible()
        binding.swipeRefresh.setProgressViewOffset(1)
        binding.pbLoading.hide()
    }

    private fun navigateBack() {
        // Back to the puzzles list, or where the puzzle was opened from when there is none.
        if (!findNavController().popBackStack(R.id.puzzleFragment, false)) findNavController().popBackStack()
    }

    /**
     * The WebView is marked as having network and JavaScript is turned on before loadUrl, so the
     * first load already runs with both.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPage(externalUrl: String) {
        val settings = binding.wvPuzzle.settings
        binding.wvPuzzle.setNetworkAvailable(true)
        settings.javaScriptEnabled = true
        binding.wvPuzzle.loadUrl(externalUrl)
    }

    private fun initTracking() {
        ScreenConfigurator.configure(
            requireActivity(),
            ScreenConfigurator.Config.ForActivity(requireActivity())
        )
    }

    private fun trackPuzzleOpened() {
        // Launched in the view's lifecycle scope, so the tracking call is cancelled if the view is
        // destroyed before it completes.
        viewLifecycleOwner.lifecycleScope.launch {
            articleAnalyticsRepository.trackPuzzleOpened(args.title)
        }
    }

    fun setupToolbar(
        fragmentActivity: FragmentActivity?,
        lifecycle: Lifecycle,
        titleView: TextView?,
        toolbarTitle: String,
        iconView: AppCompatImageView?,
        onBackPressed: () -> Unit,
    ) {
        toolbarHelper.setUp(fragmentActivity, lifecycle, titleView, toolbarTitle, iconView, onBackPressed)
    }

    /**
     * Does nothing after a successful load. Otherwise it hides the WebView and shows the spinner
     * until the reload's callbacks pick content or fallback.
     */
    override fun onRetry() {
        if (contentLoaded) return
        binding.wvPuzzle.makeInvisible()
        binding.swipeRefresh.setProgressViewOffset(-1)
        binding.pbLoading.show()
        binding.wvPuzzle.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTracking()
        // A missing title becomes an empty toolbar title, and the back action is navigateBack.
        setupToolbar(
            activity,
            lifecycle,
            binding.toolbar.title,
            args.title ?: "",
            binding.toolbar.icon,
            ::navigateBack,
        )
        // With no url no load starts, so neither showContent nor showFallback is reached from this
        // screen's setup.
        args.url?.let {
            loadPage(it)
        }
        // Page callbacks go to webViewClient above, which drives the content and fallback state.
        binding.wvPuzzle.webChromeClient = WebChromeClient()
        binding.wvPuzzle.webViewClient = webViewClient
        binding.swipeRefresh.setOnRefreshListener(this)
    }
}
