// Stand-in for JW Player's background-audio session holder (see
// com.jwplayer.api.background.BGAFactory): the media session its session helper drives.
package media

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

class ArticleErrorDialogs(@JvmField val session: MediaSessionCompat) {
    fun getPlaybackState(): PlaybackStateCompat? = session.controller.playbackState
}
