/*
 * Satisfies PlaybackController without any media connection. Every command is ignored, transport
 * controls are always null, and each flow completes without emitting. Collectors therefore never
 * see a connection, state or metadata value, not even the defaults.
 */
package mediaplayer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * No-op implementation of [PlaybackController].
 */
internal class NoOpPlaybackController : PlaybackController {
    /**
     * Never assigned, so getTransportControls always returns null.
     */
    private var mediaController: MediaControllerCompat.TransportControls? = null
    private val isConnectedFlow: Flow<Boolean> = emptyFlow()
    private val playbackStateFlow: Flow<PlaybackStateCompat> = emptyFlow()
    private val metadataFlow: Flow<MediaMetadataCompat> = emptyFlow()

    override fun getTransportControls(): MediaControllerCompat.TransportControls? {
        return mediaController
    }

    override fun playFromMediaId(mediaId: String, extras: Bundle?) {
        // NoOp
    }

    override fun getMetadata(): Flow<MediaMetadataCompat> {
        return metadataFlow
    }

    override fun getPlaybackState(): Flow<PlaybackStateCompat> {
        return playbackStateFlow
    }

    override fun isConnected(): Flow<Boolean> {
        return isConnectedFlow
    }

    /**
     * Lifecycle events are ignored, so no browser is ever connected.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // NoOp
    }

    override fun pause() {
        // NoOp
    }
}
