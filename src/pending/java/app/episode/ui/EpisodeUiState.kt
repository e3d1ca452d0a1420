package app.episode.ui

import app.episode.model.Episode

sealed class EpisodeUiState {
    /**
     * Shown until the episode loads or loading fails.
     */
    data object Loading : EpisodeUiState()
    data object LoadingFail : EpisodeUiState()
    data class Success(
        val episode: Episode,
    ) : EpisodeUiState()
}
