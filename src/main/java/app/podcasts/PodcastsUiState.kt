/*
 * Immutable state for the podcasts grid; its defaults describe an idle, empty list.
 */
package app.podcasts

import model.PodcastItem

data class PodcastsUiState(
    val title: String,
    val subtitle: String,
    val isLoading: Boolean = false,
    val isLoadingFailed: Boolean = false,
    val podcasts: List<PodcastItem> = listOf()
)
