// Stand-in for JW Player's player events, as its background audio reports them (see
// com.jwplayer.api.background.BackgroundAudioPlayer).
package events

import com.jwplayer.pub.api.media.playlists.PlaylistItem

enum class EventType {
    PLAY, PAUSE, BUFFER, ERROR, PLAYLIST_ITEM, PLAYLIST_COMPLETE, AD_PLAY, AD_SKIPPED, AD_COMPLETE, AD_ERROR
}

class PlayEvent

class PauseEvent

class BufferEvent

class ErrorEvent(val message: String)

class PlaylistItemEvent(val index: Int, val playlistItem: PlaylistItem)

class PlaylistCompleteEvent

class AdPlayEvent

class AdSkippedEvent

class AdCompleteEvent

class AdErrorEvent
