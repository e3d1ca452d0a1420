/*
 * A fragment that shows the reading history as Compose content and opens a clicked article. On a
 * click it fetches the article through the view model, then asks the host activity to navigate to
 * an article flow. Back clicks pop the navigation back stack.
 */
package com.jaltevio.ixtetro.ui

import analytics3.ArticleOrigin
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import navigation.FlowEvents
import navigation.EventSink as ToFlowNavigatable
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.SystemBars

@AndroidEntryPoint
class ArticlesReadHistoryFragment : Fragment() {

    private val viewModel: MyAccountExecutor by viewModels()

    private fun configureActivity() {
        SystemBars.apply(requireActivity(), SystemBars.Appearance.Default(requireActivity()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, so the content
        // is released with the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            ArticlesReadHistoryScreen(
                onBackClick = { findNavController().popBackStack() },
                onArticleClick = ::openArticle,
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the default system bar appearance is set again each time
        // the fragment becomes visible.
        configureActivity()
    }

    /**
     * Each click starts its own collection in lifecycleScope. That scope follows the fragment's
     * lifecycle, not its view's.
     */
    private fun openArticle(articleId: String) {
        viewModel.fetchArticle(articleId)
            .onEach { result ->
                when {
                    result.isSuccess -> {
                        val article = result.getOrThrow()

                        (requireActivity() as ToFlowNavigatable).navigateToFlow(
                            FlowEvents.Article(
                                article,
                                false,
                                origin = ArticleOrigin.READING_HISTORY.value,
                            )
                        )
                    }

                    result.isFailure -> {
                        // Failures are ignored
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
