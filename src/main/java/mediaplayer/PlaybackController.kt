package mediaplayer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LifecycleEventObserver

import kotlinx.coroutines.flow.Flow

/**
 * Controls playback and observes state of playback.
 */
interface PlaybackController : LifecycleEventObserver {
    /**
     * Transport controls for the media controller or null if it's not present/connected yet.
     */
    fun getTransportControls(): MediaControllerCompat.TransportControls?

    /**
     * Plays an item to play from its media id.
     */
    fun playFromMediaId(mediaId: String, extras: Bundle?)

    /**
     * Metadata of current playback.
     */
    fun getMetadata(): Flow<MediaMetadataCompat>

    /**
     * State of current playback.
     */
    fun getPlaybackState(): Flow<PlaybackStateCompat>

    /**
     * Emits whether the media browser connection is currently established.
     */
    fun isConnected(): Flow<Boolean>

    /**
     * Pauses current playback if a controller is available.
     */
    fun pause()
}
