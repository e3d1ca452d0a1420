// Stand-in for JW Player's player as its background audio drives it, a player that can't be had
// here: the calls the app's media session files make (see BackgroundAudioPlayer).
package playback

import com.jwplayer.pub.api.media.playlists.PlaylistItem
import events.EventType
import listeners.EventListener

interface Player {
    fun load(playlist: List<PlaylistItem>, index: Int)
    fun getPlaylist(): List<PlaylistItem>?
    fun getPlaylistIndex(): Int
    fun getPlaylistItem(): PlaylistItem?
    fun getState(): PlayerState

    /** Seconds into the playing item. */
    fun getPosition(): Double

    /** Seconds that the playing item lasts. */
    fun getDuration(): Double
    fun play()
    fun pause()
    fun stop()
    fun seek(position: Double)
    fun skipToPlaylistItem(index: Int)
    fun addListeners(listener: EventListener, vararg types: EventType)
    fun removeListeners(listener: EventListener, vararg types: EventType)
}

enum class PlayerState { IDLE, BUFFERING, PLAYING, PAUSED, ERROR, COMPLETE }
