/*
 * Shows the Puzzles tab in Compose: a title row, then one clickable row per puzzle once the view
 * model is ready. A tap goes to PuzzlesViewModel, which returns either the puzzle itself or a
 * subscription request on its openings flow. This fragment collects that flow and navigates.
 */
package com.jaltevio.puzzles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.theme2.ThemeAccessor
import app.theme2.applyTheme
import com.solrodor.news.R
import kotlinx.coroutines.launch
import navgraph.NavGraphDirections
import navigation.BaseNavigationFragment
import navigation.FlowEvents

/** The Puzzles tab: the puzzle page's puzzles; one opens its page, or the offer when it is locked. */
class PuzzlesFragment : BaseNavigationFragment(0) {
    private val viewModel: PuzzlesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The load starts only on the fragment's first creation. After a configuration change, the
        // kept ViewModel still holds the loaded state.
        if (savedInstanceState == null) viewModel.onEvent(PuzzlesEvent.LoadContent)
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view, not with the ComposeView's
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collected only while the view lifecycle is at least STARTED.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                applyTheme { PuzzlesList(state) { viewModel.onEvent(PuzzlesEvent.OpenPuzzles(it)) } }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected from view creation until the view is destroyed. Openings emitted while no
            // view collects are not replayed.
            viewModel.openings.collect { opening ->
                when (opening) {
                    is PuzzlesEvent.OpenPuzzles -> navigateToDirections(NavGraphDirections.OpenPuzzle(opening.item.url, opening.item.name))
                    is PuzzlesEvent.OpenSubscription -> navigateToFlow(FlowEvents.SubscriptionRequested(opening.trigger))
                    else -> Unit
                }
            }
        }
    }
}

@Composable
private fun PuzzlesList(state: PuzzlesUiState, onOpen: (Puzzle) -> Unit) {
    LazyColumn(Modifier.fillMaxSize().background(ThemeAccessor.colors.primary.background)) {
        // The title row shows in every state, so while loading only the title is visible.
        item {
            Text(stringResource(R.string.tab_puzzles), Modifier.padding(16.dp), color = ThemeAccessor.colors.primary.content, style = ThemeAccessor.typography.itemTitle)
        }
        // Default and loading states list no puzzles.
        if (state is PuzzlesUiState.ReadyState) {
            // clickable comes before padding, so the whole padded row responds to taps.
            items(state.puzzles) { puzzle ->
                Text(
                    puzzle.name,
                    Modifier.fillMaxWidth().clickable { onOpen(puzzle) }.padding(16.dp),
                    color = ThemeAccessor.colors.primary.content,
                )
            }
        }
    }
}
