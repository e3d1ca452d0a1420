package app.podcasts

import app.podcasts.model.PodcastItem

/**
 * Screen state; defaults mean loaded, not failed, with no podcasts.
 */
internal data class PodcastsUiState(
    val title: String,
    val subtitle: String,
    val isLoading: Boolean = false,
    val isLoadingFailed: Boolean = false,
    val podcasts: List<PodcastItem> = listOf()
)
