/*
 * Emits the media id of whatever the connected player is actively playing, or null otherwise. It
 * is recomputed whenever connection, playback state or metadata changes.
 */
package app.episode.ui

import android.support.v4.media.session.PlaybackStateCompat
import mediaplayer.PlaybackController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class GetPlayingEpisodeIdUseCase(private val mediaController: PlaybackController) {
    operator fun invoke(): Flow<String?> {
        val isConnected = mediaController.isConnected()
        val playbackState = mediaController.getPlaybackState()
        return combine(
            isConnected,
            playbackState.map(PlaybackStateCompat::getState),
            mediaController.getMetadata(),
        ) { isConnected, playbackStateState, metadata ->
            val playingItemId =
                if (isConnected && playbackStateState == PlaybackStateCompat.STATE_PLAYING) {
                    metadata.getMediaId()
                } else {
                    // Paused, buffering or disconnected states all give null, while the episode
                    // state use case reports buffering separately.
                    null
                }

            playingItemId
        }
    }
}
