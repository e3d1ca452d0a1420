package mediaplayer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import yq.g_2
import yq.i_2

/**
 * No-op implementation of [PlaybackController].
 */
internal class NoOpPlaybackController : PlaybackController {
    /**
     * Always null, so callers get no transport controls.
     */
    private var mediaController: MediaControllerCompat.TransportControls? = null
    /**
     * These flows emit nothing, so collectors never receive connection, state or metadata.
     */
    private val isConnectedFlow: g_2<Boolean> = i_2.w()
    private val playbackStateFlow: g_2<PlaybackStateCompat> = i_2.w()
    private val metadataFlow: g_2<MediaMetadataCompat> = i_2.w()

    override fun getTransportControls(): MediaControllerCompat.TransportControls? {
        return mediaController
    }

    /**
     * Commands and lifecycle events are ignored entirely.
     */
    override fun playFromMediaId(mediaId: String, extras: Bundle?) {
        // NoOp
    }

    override fun getMetadata(): g_2<MediaMetadataCompat> {
        return metadataFlow
    }

    override fun getPlaybackState(): g_2<PlaybackStateCompat> {
        return playbackStateFlow
    }

    override fun isConnected(): g_2<Boolean> {
        return isConnectedFlow
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // NoOp
    }

    override fun pause() {
        // NoOp
    }
}
