/*
 * Combines the playback controller's connection, playback-state and metadata flows into one
 * PlayerState stream for a mini player UI, and turns UI intents into transport-control calls.
 * Three coroutines in viewModelScope each collect one flow through a private collector. Connection
 * changes register or remove a browser callback that pushes seek-bar positions. The latest
 * playback state is also kept in a field so the toggle and skip intents can act on it, and
 * position ticks are paused during seek-bar drags and when playback pauses.
 */
package ui.miniplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import browser.PlayerMediaBrowser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mediaplayer.PlaybackController
import mediaplayer.defaultPlaybackState
import util.ErrorMapper
import util.TimeFormatter
import timber.log.Timber

class MiniPlayerViewModel(
    private val errorMapper: ErrorMapper,
    private val audioPlayerMediaController: PlaybackController,
    private val playerMediaBrowser: PlayerMediaBrowser
) : ViewModel() {

    /**
     * Single mutable source of all UI state; every writer goes through update, so copies made by
     * the collectors and by the browser callback are applied atomically and do not drop each
     * other's fields.
     */
    private val stateFlow: MutableStateFlow<PlayerState> = MutableStateFlow(PlayerState())

    private val _playerState: StateFlow<PlayerState> = stateFlow.asStateFlow()
    val state: StateFlow<PlayerState>
        get() = _playerState

    /**
     * Latest state seen by PlaybackStateCollector; until the first emission it holds
     * defaultPlaybackState, so toggles and seeks act on that default.
     */
    private var playbackState = defaultPlaybackState

    init {
        // stateIn suspends until the flow's first value, and the resulting StateFlow skips
        // consecutive equal values, so each collector sees only changes.
        viewModelScope.launch {
            audioPlayerMediaController
                .isConnected()
                .stateIn(viewModelScope)
                .collect(PlayingStateCollector())
        }
        viewModelScope.launch {
            audioPlayerMediaController
                .getPlaybackState()
                .stateIn(viewModelScope)
                .collect(PlaybackStateCollector())
        }
        viewModelScope.launch {
            audioPlayerMediaController
                .getMetadata()
                .stateIn(viewModelScope)
                .collect(MetadataCollector())
        }
    }

    /**
     * Lazy so registerCallback receives the same instance on every reconnect; only position ticks
     * change UI state here, because metadata and playback state come from the controller flows.
     */
    private val browserCallback: PlayerMediaBrowser.Callback by lazy { object : PlayerMediaBrowser.Callback {
        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        }

        override fun onPositionChanged(currentPosition: Int) {
            stateFlow.update { it.copy(seekBarPosition = currentPosition) }
        }
    } }

    /**
     * Play, Pause and SeekTo call the transport controls directly, do nothing when none are
     * available, and neither start nor stop position updates.
     */
    fun handleIntent(intent: PlayerIntent) {
        when (intent) {
            PlayerIntent.OnPlayOrPauseButtonClicked -> togglePlayPause()
            PlayerIntent.OnSeekBackwardClicked -> seekBackward()
            PlayerIntent.OnSeekBarStartTouched -> onSeekBarStarted()
            is PlayerIntent.OnSeekBarStopTouched -> seekToProgress(intent.progress)
            PlayerIntent.OnSeekForwardClicked -> seekForward()
            PlayerIntent.Play -> audioPlayerMediaController.getTransportControls()?.play()
            PlayerIntent.Pause -> audioPlayerMediaController.getTransportControls()?.pause()
            is PlayerIntent.SeekTo -> {
                audioPlayerMediaController.getTransportControls()?.seekTo(intent.position)
            }
        }
    }

    private fun togglePlayPause() {
        val transportControls = audioPlayerMediaController.getTransportControls() ?: return
        // Paused or stopped plays and resumes position ticks, playing or buffering pauses and
        // stops them; any other state, such as connecting or error, is only logged.
        when (playbackState.state) {
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED -> {
                transportControls.play()
                playerMediaBrowser.startPositionUpdates()
            }

            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING -> {
                transportControls.pause()
                playerMediaBrowser.stopPositionUpdates()
            }

            else -> Timber.d("onClick with state %s", playbackState.state)
        }
    }

    private fun seekBackward() {
        val transportControls = audioPlayerMediaController.getTransportControls() ?: return
        // Steps back 10,000 ms from the cached position and clamps at zero: from 7,000 the raw
        // value is -3,000, so it seeks to 0.
        val newPosition = playbackState.position - 10_000L
        transportControls.seekTo(if (newPosition < 0L) 0L else newPosition)
    }

    private fun onSeekBarStarted() {
        // Stops position ticks so onPositionChanged does not move seekBarPosition while the user
        // is dragging.
        playerMediaBrowser.stopPositionUpdates()
    }

    private fun seekToProgress(progress: Int) {
        val transportControls = audioPlayerMediaController.getTransportControls() ?: return
        // The progress value is passed straight through as the seek position, and the ticks paused
        // at drag start are resumed.
        transportControls.seekTo(progress.toLong())
        playerMediaBrowser.startPositionUpdates()
    }

    private fun seekForward() {
        val transportControls = audioPlayerMediaController.getTransportControls() ?: return
        // Adds 10,000 ms to the cached position, so 42,000 becomes 52,000.
        transportControls.seekTo(playbackState.position + 10_000L)
    }

    /* Private inner classes */

    private inner class PlayingStateCollector : FlowCollector<Boolean> {
        /**
         * True means connected, so the browser callback starts receiving position updates; false
         * removes it.
         */
        override suspend fun emit(value: Boolean) {
            if (value) {
                playerMediaBrowser.registerCallback(browserCallback)
            } else {
                playerMediaBrowser.unregisterCallback()
            }
        }
    }

    private inner class PlaybackStateCollector : FlowCollector<PlaybackStateCompat> {
        override suspend fun emit(value: PlaybackStateCompat) {
            // An error state is mapped to a message, and any other state sets errorMessage to
            // null, so an earlier error disappears once playback recovers.
            val errorMessage = if (value.state == PlaybackStateCompat.STATE_ERROR) {
                errorMapper.toMessage(value)
            } else
                null
            // Cached so later intents act on the same state the UI shows.
            playbackState = value
            stateFlow.update {
                it.copy(
                    playbackState = value,
                    errorMessage = errorMessage
                )
            }
        }
    }

    private inner class MetadataCollector : FlowCollector<MediaMetadataCompat> {
        override suspend fun emit(value: MediaMetadataCompat) {
            // Duration metadata is in milliseconds, and integer division drops the fraction, so
            // 215,500 becomes 215 seconds; a missing key reads as 0.
            val duration =
                (value.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000).toInt()
            val durationFormatted = TimeFormatter.format(duration)
            stateFlow.update {
                it.copy(
                    metadata = value,
                    seekBarDuration = duration,
                    seekBarDurationFormatted = durationFormatted
                )
            }
        }
    }

    /* Android lifecycle */

    override fun onCleared() {
        super.onCleared()
        // Removes the browser callback so the browser stops calling into this cleared ViewModel.
        playerMediaBrowser.unregisterCallback()
    }
}
