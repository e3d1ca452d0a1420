/*
 * Immutable snapshot rendered by the mini player; the view model replaces it through copy, and the
 * defaults apply until the controller flows first emit.
 */
package ui.miniplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import mediaplayer.defaultMetadata
import mediaplayer.defaultPlaybackState

data class PlayerState(
    val metadata: MediaMetadataCompat = defaultMetadata,
    val playbackState: PlaybackStateCompat = defaultPlaybackState,
    val seekBarPosition: Int = 0,
    val seekBarDuration: Int = 0,
    val seekBarDurationFormatted: String = "",
    val errorMessage: String? = null,
)
