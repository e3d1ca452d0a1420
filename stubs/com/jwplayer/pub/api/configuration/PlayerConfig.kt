// Stand-in for the JW Player SDK's player set-up (see JWPlayer): the playlist and how it starts.
package com.jwplayer.pub.api.configuration

import com.jwplayer.pub.api.media.playlists.PlaylistItem

class PlayerConfig private constructor(val playlist: List<PlaylistItem>, val autostart: Boolean, val displayTitle: Boolean) {
    class Builder {
        private var playlist: List<PlaylistItem> = emptyList()
        private var autostart = false
        private var displayTitle = false

        fun playlist(playlist: List<PlaylistItem>) = apply { this.playlist = playlist }

        fun autostart(autostart: Boolean) = apply { this.autostart = autostart }

        fun displayTitle(displayTitle: Boolean) = apply { this.displayTitle = displayTitle }

        fun build() = PlayerConfig(playlist, autostart, displayTitle)
    }
}
