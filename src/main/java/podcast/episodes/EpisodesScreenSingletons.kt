/*
 * Holds composable lambdas as object properties, so each is created once and the same instance is
 * reused on every recomposition. Two are item content for a lazy list, one for loading and one for
 * an error. The other two render PodcastEpisodesList in a fixed Loading or LoadingFail state.
 */
package podcast.episodes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme2.ThemeAccessor
import designsystem.components.ErrorAttrs
import designsystem.components.ErrorView
import designsystem.components.LoadingView
import resources.AppStrings

// Composable lambdas shared by the episodes list and its previews
internal object EpisodesScreenSingletons {

    /**
     * Fills the item and pads it only vertically, using the theme's content padding.
     */
    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingView(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = ThemeAccessor.sizes.contentPadding)
        )
    }

    /**
     * Starts from the default error attributes, hides the retry button and shows the load-episodes
     * error string, so this item offers no way to reload.
     */
    val errorItemLambda: @Composable LazyItemScope.() -> Unit = {
        ErrorView(
            modifier = Modifier
                .fillMaxSize()
                .padding(ThemeAccessor.sizes.contentPadding),
            ErrorAttrs.defaults().copy(
                showRetryButton = false,
                errorMessage = stringResource(AppStrings.error_podcast_load_episodes)
            )
        )
    }

    val loadingPreviewLambda: @Composable () -> Unit = {
        PodcastEpisodesList(EpisodesUiState.Loading)
    }

    val loadFailPreviewLambda: @Composable () -> Unit = {
        PodcastEpisodesList(EpisodesUiState.LoadingFail)
    }
}
