// Stand-in for the JW Player SDK, a video player that can't be had here: a player that takes the
// set-up the app builds and reports to the app's listeners what a player would. Without the app's
// licence key it refuses the set-up with an error; with one it reports ready, then playing when the
// set-up starts itself. It plays no video and sends no cues.
package com.jwplayer.pub.api

import android.os.Handler
import android.os.Looper
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.listeners.EventListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.ExternalMetadata

class JWPlayer {
    private val listeners = mutableMapOf<EventType, MutableList<EventListener>>()
    private val main = Handler(Looper.getMainLooper())
    var config: PlayerConfig? = null
        private set
    var externalMetadata: List<ExternalMetadata> = emptyList()
        private set
    private var fullscreen = false

    fun setup(config: PlayerConfig) {
        this.config = config
        main.post {
            if (LicenseUtil.key.isEmpty()) {
                listenersOf<VideoPlayerEvents.OnErrorListener>(EventType.ERROR).forEach { it.onError(ErrorEvent(INVALID_LICENSE, INVALID_LICENSE_CODE)) }
                return@post
            }
            listenersOf<VideoPlayerEvents.OnReadyListener>(EventType.READY).forEach { it.onReady(ReadyEvent()) }
            if (config.autostart) listenersOf<VideoPlayerEvents.OnPlayListener>(EventType.PLAY).forEach { it.onPlay(PlayEvent()) }
        }
    }

    fun addListener(type: EventType, listener: EventListener) {
        listeners.getOrPut(type) { mutableListOf() }.add(listener)
    }

    fun removeListener(type: EventType, listener: EventListener) {
        listeners[type]?.remove(listener)
    }

    fun getFullscreen(): Boolean = fullscreen

    /**
     * Only the flag is stored and allowRotation is ignored; the SDK's player also switches its
     * view to or from full screen.
     */
    fun setFullscreen(fullscreen: Boolean, allowRotation: Boolean) {
        this.fullscreen = fullscreen
    }

    fun setExternalMetadata(metadata: List<ExternalMetadata>) {
        externalMetadata = metadata
    }

    private inline fun <reified T> listenersOf(type: EventType): List<T> = listeners[type].orEmpty().filterIsInstance<T>()

    private companion object {
        const val INVALID_LICENSE = "Invalid license key"
        const val INVALID_LICENSE_CODE = 100012
    }
}
