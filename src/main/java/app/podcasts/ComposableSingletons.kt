/*
 * Holds composable lambdas as single shared values instead of rebuilding them on each
 * recomposition: a padded full-size loading indicator, a grid spacer, a no-op block, and two
 * previews that render PodcastsGrid in the loading and failed states.
 */
package app.podcasts

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.components.LoadingView
import designsystem.components.VerticalSpacer
import app.theme2.ThemeAccessor

// Composable lambdas shared by the podcasts screen and its previews.
object ComposableSingletons {

    /**
     * Vertical padding uses the theme's spacing size so the indicator does not touch neighbouring
     * content.
     */
    val loadingContent: @Composable () -> Unit = {
        LoadingView(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = ThemeAccessor.sizes.spacing)
        )
    }

    /**
     * Receiver is LazyGridItemScope so the lambda can be passed directly as a grid item's content.
     */
    val spacerItem: @Composable LazyGridItemScope.() -> Unit = {
        VerticalSpacer(height = ThemeAccessor.sizes.section)
    }

    val emptyContent: @Composable () -> Unit = { }

    /**
     * Only the loading flag is set; the podcast list stays at its empty default.
     */
    val loadingPreview: @Composable () -> Unit = {
        PodcastsGrid(
            uiState = PodcastsUiState(title = "Podcasts", subtitle = "Listen to Listen to exclusive podcasts from **Example Gazette**", isLoading = true, isLoadingFailed = false)
        )
    }

    val loadingFailedPreview: @Composable () -> Unit = {
        PodcastsGrid(
            uiState = PodcastsUiState(title = "Podcasts", subtitle = "Listen to Listen to exclusive podcasts from **Example Gazette**", isLoading = false, isLoadingFailed = true)
        )
    }
}
