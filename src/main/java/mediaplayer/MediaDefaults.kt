package mediaplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Metadata defaulted to mimic the state of a media playback metadata that's just started.
 */
val defaultMetadata: MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
    // Empty media id and zero duration stand for "nothing loaded yet".
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
}.build()

/**
 * Playback state defaulted to mimic the state of a media playback state that's just started.
 */
val defaultPlaybackState: PlaybackStateCompat = PlaybackStateCompat.Builder().apply {
    // STATE_NONE at position 0 with speed 0, so observers see a stopped player.
    setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
}.build()

object MediaDefaults {
    fun getDefaultMetadata(): MediaMetadataCompat = defaultMetadata
}
