/*
 * Turns the podcast id from saved navigation state into a StateFlow of EpisodesUiState for the
 * episodes screen. The id selects a repository flow. Each podcast that flow emits is mapped to
 * details and wrapped as the loaded state. Any error ends the stream with LoadingFail. The state
 * starts as Loading and is shared among collectors.
 */
package podcast.episodes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.PodcastRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import model.toPodcastDetails

class PodcastEpisodesViewModel(
    savedStateHandle: SavedStateHandle,
    private val podcastsRepository: PodcastRepository,
) : ViewModel() {

    /**
     * Falls back to an empty string when no id is stored.
     */
    private val podcastId = savedStateHandle.getStateFlow(podcastIdArg, "")

    /**
     * flatMapLatest cancels the previous podcast's flow when the id changes, so only the current
     * podcast's updates arrive.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val episodesFlow: Flow<EpisodesUiState> = podcastId.flatMapLatest { podcastId ->
        podcastsRepository.getPodcastFlow(podcastId)
    }
        .map { podcast -> podcast.toPodcastDetails() }
        .map { details -> EpisodesUiState.PodcastWithEpisodes(details) }

    /**
     * WhileSubscribed(5000) keeps the upstream running for 5 seconds after the last collector
     * leaves, so a short configuration change does not restart loading.
     */
    private val uiState: StateFlow<EpisodesUiState> = episodesFlow
        // Any failure while loading is shown as a load error
        .catch { emit(EpisodesUiState.LoadingFail) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = EpisodesUiState.Loading
        )

    fun uiState() = uiState
}
