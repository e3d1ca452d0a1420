/*
 * Models the episodes screen as loading, failed, or loaded with one podcast's details.
 */
package podcast.episodes

import model.PodcastDetails

sealed class EpisodesUiState {
    data object Loading : EpisodesUiState() {
        override fun toString(): String = "Loading"
    }

    data object LoadingFail : EpisodesUiState() {
        override fun toString(): String = "LoadingFail"
    }

    /**
     * Only this state carries data.
     */
    data class PodcastWithEpisodes(
        val data: PodcastDetails
    ) : EpisodesUiState()
}
