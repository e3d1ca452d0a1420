// Stand-in for JW Player's background audio player, a player that can't be had here: it takes the
// playlist the app builds and keeps the time of the playing item as a player would, reporting
// play, pause, buffering, the item that starts, errors and the playlist's end to the listeners the
// app adds. It plays no sound; an item ends once its duration has passed, and the next one starts.
package com.jwplayer.api.background

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import events.BufferEvent
import events.ErrorEvent
import events.EventType
import events.PauseEvent
import events.PlayEvent
import events.PlaylistCompleteEvent
import events.PlaylistItemEvent
import listeners.BufferListener
import listeners.ErrorListener
import listeners.EventListener
import listeners.PauseListener
import listeners.PlayListener
import listeners.PlaylistCompleteListener
import listeners.PlaylistItemListener
import playback.Player
import playback.PlayerState

class BackgroundAudioPlayer : Player {
    private val main = Handler(Looper.getMainLooper())
    private val listeners = mutableMapOf<EventType, MutableList<EventListener>>()
    private var playlist: List<PlaylistItem> = emptyList()
    private var index = 0
    private var state = PlayerState.IDLE
    private var positionMs = 0L
    private var markedAt = 0L
    private val itemEnd = Runnable { advance() }

    override fun load(playlist: List<PlaylistItem>, index: Int) {
        stop()
        this.playlist = playlist
        start(index)
    }

    override fun getPlaylist(): List<PlaylistItem> = playlist

    override fun getPlaylistIndex(): Int = index

    override fun getPlaylistItem(): PlaylistItem? = playlist.getOrNull(index)

    override fun getState(): PlayerState = state

    override fun getPosition(): Double = currentMs() / 1000.0

    override fun getDuration(): Double = (getPlaylistItem()?.duration ?: 0).toDouble()

    override fun play() {
        val item = getPlaylistItem() ?: return
        if (state == PlayerState.PLAYING) return
        if (item.file.isNullOrEmpty()) {
            state = PlayerState.ERROR
            return report<ErrorListener>(EventType.ERROR) { it.onError(ErrorEvent("The item has no file to play")) }
        }
        if (state == PlayerState.IDLE || state == PlayerState.COMPLETE) {
            state = PlayerState.BUFFERING
            report<BufferListener>(EventType.BUFFER) { it.onBuffer(BufferEvent()) }
        }
        state = PlayerState.PLAYING
        markedAt = SystemClock.elapsedRealtime()
        scheduleEnd()
        report<PlayListener>(EventType.PLAY) { it.onPlay(PlayEvent()) }
    }

    override fun pause() {
        if (state != PlayerState.PLAYING && state != PlayerState.BUFFERING) return
        positionMs = currentMs()
        state = PlayerState.PAUSED
        main.removeCallbacks(itemEnd)
        report<PauseListener>(EventType.PAUSE) { it.onPause(PauseEvent()) }
    }

    override fun stop() {
        main.removeCallbacks(itemEnd)
        positionMs = 0
        state = PlayerState.IDLE
    }

    override fun seek(position: Double) {
        positionMs = (position * 1000).toLong().coerceIn(0L, durationMs().takeIf { it > 0 } ?: Long.MAX_VALUE)
        markedAt = SystemClock.elapsedRealtime()
        if (state == PlayerState.PLAYING) scheduleEnd()
    }

    override fun skipToPlaylistItem(index: Int) {
        if (index !in playlist.indices) return
        val playing = state == PlayerState.PLAYING
        stop()
        start(index)
        if (playing) play()
    }

    override fun addListeners(listener: EventListener, vararg types: EventType) {
        types.forEach { listeners.getOrPut(it) { mutableListOf() }.add(listener) }
    }

    override fun removeListeners(listener: EventListener, vararg types: EventType) {
        types.forEach { listeners[it]?.remove(listener) }
    }

    private fun start(index: Int) {
        this.index = index
        val item = getPlaylistItem() ?: return
        report<PlaylistItemListener>(EventType.PLAYLIST_ITEM) { it.onPlaylistItem(PlaylistItemEvent(index, item)) }
    }

    private fun advance() {
        if (index + 1 < playlist.size) {
            stop()
            start(index + 1)
            play()
        } else {
            stop()
            state = PlayerState.COMPLETE
            report<PlaylistCompleteListener>(EventType.PLAYLIST_COMPLETE) { it.onPlaylistComplete(PlaylistCompleteEvent()) }
        }
    }

    private fun durationMs() = (getPlaylistItem()?.duration ?: 0) * 1000L

    private fun currentMs(): Long {
        val elapsed = if (state == PlayerState.PLAYING) SystemClock.elapsedRealtime() - markedAt else 0
        val position = positionMs + elapsed
        return if (durationMs() > 0) position.coerceAtMost(durationMs()) else position
    }

    private fun scheduleEnd() {
        main.removeCallbacks(itemEnd)
        positionMs = currentMs()
        markedAt = SystemClock.elapsedRealtime()
        if (durationMs() > 0) main.postDelayed(itemEnd, durationMs() - positionMs)
    }

    private inline fun <reified T> report(type: EventType, call: (T) -> Unit) {
        listeners[type].orEmpty().toList().filterIsInstance<T>().forEach(call)
    }
}
