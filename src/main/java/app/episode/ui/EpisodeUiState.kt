/*
 * Models the episode screen as loading, failed, or loaded with its Episode.
 */
package app.episode.ui

import model.Episode

sealed class EpisodeUiState {
    data object LoadingState : EpisodeUiState()
    data object LoadingFailedState : EpisodeUiState()
    data class SuccessState(
        val episode: Episode,
    ) : EpisodeUiState()
}
