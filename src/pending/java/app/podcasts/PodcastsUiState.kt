package app.podcasts

import podcastdata.PodcastItem

/**
 * isLoading and isLoadingFailed are separate flags; the previews set at most one at a time.
 */
data class PodcastsUiState(
    val title: String,
    val subtitle: String,
    val isLoading: Boolean = false,
    val isLoadingFailed: Boolean = false,
    val podcasts: List<PodcastItem> = emptyList(),
)
