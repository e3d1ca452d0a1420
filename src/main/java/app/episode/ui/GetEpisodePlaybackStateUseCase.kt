/*
 * Reports how the player stands toward the episode named by the saved episodeId argument. The
 * combined flow re-emits whenever connection, playback state or metadata changes, and reduces them
 * to the state codes of EpisodePlaybackState.
 */
package app.episode.ui

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.SavedStateHandle
import mediaplayer.PlaybackController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetEpisodePlaybackStateUseCase(
    private val savedStateHandle: SavedStateHandle,
    private val mediaController: PlaybackController,
) {
    /**
     * This is read again on each emission, so a changed saved argument takes effect at the next
     * upstream update.
     */
    private val episodeId: String?
        get() = savedStateHandle.get<String>("episodeId")

    operator fun invoke(): Flow<EpisodePlaybackState> {
        return combine(
            mediaController.isConnected(),
            mediaController.getPlaybackState(),
            mediaController.getMetadata(),
        ) { isConnected,
            playbackState,
            entryMetadata,
            ->
            val mediaId = entryMetadata.description.mediaId
            // A disconnected player, or one holding another episode, yields the idle default even
            // while playing.
            val isCurrent = isConnected && mediaId == episodeId
            if (isCurrent) {
                val state = when (playbackState.state) {
                    PlaybackStateCompat.STATE_PLAYING -> 1
                    PlaybackStateCompat.STATE_BUFFERING,
                    PlaybackStateCompat.STATE_CONNECTING,
                    PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS,
                    PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> 2
                    else -> 0
                }
                EpisodePlaybackState(
                    mediaId = mediaId,
                    state = state,
                )
            } else {
                EpisodePlaybackState()
            }
        }
    }
}
