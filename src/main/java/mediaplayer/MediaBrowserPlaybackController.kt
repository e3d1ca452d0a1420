/*
 * Connects a MediaBrowserCompat to MediaService when the observed lifecycle is created,
 * disconnects it on destroy, and exposes connection, playback state and metadata as state flows.
 * On connect, the connection callback builds a MediaControllerCompat from the session token and
 * registers controllerCallback. controllerCallback copies each metadata and playback-state change
 * into the mutable flows, replacing null with the shared defaults. playFromMediaId and pause go
 * through the controller's transport controls and are dropped while connectedState is false. A
 * failure or suspension only resets connectedState and keeps the controller instance.
 */
package mediaplayer

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.jaltevio.media.MediaService

import logging.Logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A real [PlaybackController] that creates a connection to the browser.
 */
internal class MediaBrowserPlaybackController(
    context: Context
) : PlaybackController {

    /**
     * Null until the first onConnected and not cleared on suspension or disconnect, so
     * getTransportControls can still return the earlier controller's controls.
     */
    private var mediaController: MediaControllerCompat? = null
    private val connectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Starts from the shared defaults so collectors get a value before any session callback
     * arrives.
     */
    private val playbackStateState: MutableStateFlow<PlaybackStateCompat> = MutableStateFlow(defaultPlaybackState)
    private val metadataState: MutableStateFlow<MediaMetadataCompat> = MutableStateFlow(defaultMetadata)

    /**
     * Read-only views keep callers from writing the state, and each new collector gets the latest
     * value at once.
     */
    private val isConnectedFlow: Flow<Boolean> = connectedState.asStateFlow()
    private val playbackStateFlow: Flow<PlaybackStateCompat> = playbackStateState.asStateFlow()
    private val metadataFlow: Flow<MediaMetadataCompat> = metadataState.asStateFlow()

    /**
     * Must be declared before mediaBrowser, whose initializer passes it to the constructor and
     * would otherwise see null.
     */
    private val connectionCallback = BrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(
        context,
        ComponentName(context, MediaService::class.java),
        connectionCallback,
        null
    )

    /**
     * Registered only in onConnected, so nothing reaches the flows before the first connection.
     */
    val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            metadataState.value = metadata ?: defaultMetadata
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)

            val playbackState = state ?: defaultPlaybackState

            playbackStateState.value = playbackState
        }
    }

    override fun getTransportControls(): MediaControllerCompat.TransportControls? {
        return mediaController?.transportControls
    }

    override fun playFromMediaId(mediaId: String, extras: Bundle?) {
        // Checking the flag stops commands from going to a controller left over from a suspended
        // connection.
        if (connectedState.value)
            mediaController?.transportControls?.playFromMediaId(mediaId, extras)
    }

    override fun getMetadata(): Flow<MediaMetadataCompat> = metadataFlow

    override fun getPlaybackState(): Flow<PlaybackStateCompat> = playbackStateFlow

    override fun isConnected(): Flow<Boolean> = isConnectedFlow

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> connectBrowser()
            Lifecycle.Event.ON_DESTROY -> disconnectBrowser()
            else -> Unit
        }
    }

    override fun pause() {
        if (connectedState.value)
            mediaController?.transportControls?.pause()
    }

    private fun connectBrowser() {
        try {
            // connect() throws IllegalStateException while the browser is still connecting, and
            // the catch logs that case instead of letting it escape the lifecycle callback.
            if (!mediaBrowser.isConnected) mediaBrowser.connect()
        } catch (ex: IllegalStateException) {
            Logger.error("Media browser is not currently disconnected. Perhaps its state is CONNECT_STATE_CONNECTING")
        }
    }

    private fun disconnectBrowser() {
        if (mediaBrowser.isConnected) mediaBrowser.disconnect()
    }

    private inner class BrowserConnectionCallback(
        private val context: Context
    ) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // Each connection builds a new controller, and the callback is registered before
            // connectedState turns true.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).also {
                it.registerCallback(controllerCallback)
            }
            connectedState.value = true
        }

        override fun onConnectionFailed() {
            connectedState.value = false
        }

        override fun onConnectionSuspended() {
            connectedState.value = false
        }
    }
}
