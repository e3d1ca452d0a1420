package app.episode.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.PodcastRepository
import com.jaltevio.domain.model.podcast.MediaData
import network.NetworkMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import mediaplayer.PlaybackController
import model.Episode
import model.toEpisode

class PodcastEpisodeViewModel(
    getPlaybackStatusUseCase: GetEpisodePlaybackStateUseCase,
    getPlayingEpisodeIdUseCase: GetPlayingEpisodeIdUseCase,
    podcastsRepository: PodcastRepository,
    private val savedStateHandle: SavedStateHandle,
    private val mediaController: PlaybackController,
    networkMonitor: NetworkMonitor,
) : ViewModel() {
    /**
     * Current acknowledged (started playing) episode id.
     */
    private val episodeId: StateFlow<String> = savedStateHandle.getStateFlow(::episodeId.name, "")

    /**
     * Missing or absent source reads as 0, which is the mode that follows whatever episode is
     * currently playing.
     */
    val source: Int = savedStateHandle.get<Int>(::source.name)?: 0

    init {
        // Only source 0 tracks the playing episode; other sources keep the id already stored in
        // the saved state.
        if (source == 0) {
            // Get episode ID for the playing episode
            getPlayingEpisodeIdUseCase().filterNotNull().onEach {
                // Writing through the saved state handle updates the episodeId flow, so the UI
                // state switches to the new episode.
                savedStateHandle[::episodeId.name] = it
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Device network connected.
     */
    val isOnline = networkMonitor.observeOnline()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), true)

    /**
     * The episode data for the acknowledged episode.
     */
    private val uiStateFlow: Flow<EpisodeUiState> = episodeId.flatMapLatest { episodeId ->
        podcastsRepository.getEpisodeFlow(episodeId)
    }.map { it.toEpisode() }.map { EpisodeUiState.SuccessState(it) }

    /**
     * Playback state of the acknowledged episode.
     */
    val playbackStatus = getPlaybackStatusUseCase()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), EpisodePlaybackState())

    /**
     * UI state for the acknowledged episode.
     */
    val uiState = uiStateFlow.catch {
        // Any failure from the repository or mapping ends the flow with a single failed state; it
        // does not retry.
        emit(EpisodeUiState.LoadingFailedState)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000L),
        EpisodeUiState.LoadingState
    )

    // State value 1 marks the playing state
    private val isPlaying
        get() = playbackStatus.value.state == 1

    /**
     * playbackStatus is this episode's own state and stays idle while another episode plays, so
     * toggling then starts this one rather than pausing the other.
     */
    fun togglePlayback(episode: Episode) {
        if (isPlaying) {
            mediaController.pause()
        } else mediaController.playFromMediaId(
            episode.mediaId,
            extras = bundleOf(
                "media_data_key" to MediaData.Podcast(podcastId = episode.podcastId)
            )
        )
    }
}
