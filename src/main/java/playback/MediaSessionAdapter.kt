/*
 * Drives a background audio player for a media session and reports its events back. play turns
 * queue metadata into playlist items and reloads only when the media ids differ. The six
 * registered player events go to one Callback; play, pause and buffer all arrive as
 * onStateChanged. The receiver then reads state and position back from this adapter. Until
 * callback is set, events are dropped.
 */
package playback

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jwplayer.api.background.BackgroundAudioPlayer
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
import listeners.PauseListener
import listeners.PlayListener
import listeners.PlaylistCompleteListener
import listeners.PlaylistItemListener

/**
 * Plays the queue through JW Player's background audio: the queue's items become the player's
 * playlist, and the player's events come back to [callback].
 */
class MediaSessionAdapter(context: Context) :
    PlayListener, PauseListener, BufferListener, ErrorListener, PlaylistItemListener, PlaylistCompleteListener {

    /**
     * onStateChanged carries no state, so its receiver reads state and position from this adapter.
     */
    interface Callback {
        fun onStateChanged()

        fun onItemChanged(index: Int)

        fun onCompletion()

        fun onError(message: String)
    }

    val player: Player = BackgroundAudioPlayer()
    var callback: Callback? = null

    init {
        // Registers this object for exactly the six event types whose listeners it implements.
        player.addListeners(this, EventType.PLAY, EventType.PAUSE, EventType.BUFFER, EventType.ERROR, EventType.PLAYLIST_ITEM, EventType.PLAYLIST_COMPLETE)
    }

    /**
     * True only for PLAYING; buffering counts as not playing.
     */
    val isPlaying: Boolean get() = player.getState() == PlayerState.PLAYING

    /** The session's state code for the player's state. */
    val state: Int
        get() = when (player.getState()) {
            // COMPLETE maps to STOPPED and IDLE to NONE; the other four states keep their own
            // code.
            PlayerState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            PlayerState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            PlayerState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            PlayerState.ERROR -> PlaybackStateCompat.STATE_ERROR
            PlayerState.COMPLETE -> PlaybackStateCompat.STATE_STOPPED
            PlayerState.IDLE -> PlaybackStateCompat.STATE_NONE
        }

    /** Milliseconds into the playing item. */
    val position: Long get() = (player.getPosition() * 1000).toLong()

    /** Plays [items] from [index]: a playlist already loaded goes on from there, another is loaded. */
    fun play(items: List<MediaMetadataCompat>, index: Int) {
        val ids = items.map { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }
        // Ids are compared in order, so a null playlist or any change in count, order or id
        // reloads everything. Same ids [a, b, c] while at item 0, asked for index 2, only skip.
        if (player.getPlaylist()?.map { it.mediaId } != ids) {
            player.load(items.map(::toPlaylistItem), index)
        } else if (player.getPlaylistIndex() != index) {
            player.skipToPlaylistItem(index)
        }
        // Reached on every path, including when the playlist and index already match.
        player.play()
    }

    /**
     * Missing strings become empty; the duration goes from milliseconds to whole seconds,
     * truncating, so 90500 gives 90.
     */
    private fun toPlaylistItem(metadata: MediaMetadataCompat) = PlaylistItem.Builder()
        .file(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).orEmpty())
        .mediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).orEmpty())
        .title(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE).orEmpty())
        .description(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE).orEmpty())
        .image(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).orEmpty())
        .duration((metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000).toInt())
        .build()

    override fun onPlay(event: PlayEvent) {
        callback?.onStateChanged()
    }

    override fun onPause(event: PauseEvent) {
        callback?.onStateChanged()
    }

    override fun onBuffer(event: BufferEvent) {
        callback?.onStateChanged()
    }

    override fun onError(event: ErrorEvent) {
        callback?.onError(event.message)
    }

    override fun onPlaylistItem(event: PlaylistItemEvent) {
        callback?.onItemChanged(event.index)
    }

    override fun onPlaylistComplete(event: PlaylistCompleteEvent) {
        callback?.onCompletion()
    }
}
