// Stand-in for the JW Player SDK's playlist items and cues (see JWPlayer).
package com.jwplayer.pub.api.media.playlists

class PlaylistItem private constructor(val file: String?, val mediaId: String?, val description: String?) {
    class Builder {
        private var file: String? = null
        private var mediaId: String? = null
        private var description: String? = null

        fun file(file: String) = apply { this.file = file }

        fun mediaId(mediaId: String) = apply { this.mediaId = mediaId }

        fun description(description: String) = apply { this.description = description }

        fun build() = PlaylistItem(file, mediaId, description)
    }
}

/** A cue at [start] to [end] seconds into the item, known by its [id]. */
class ExternalMetadata(val id: Int, val start: Double, val end: Double)
