// Stand-in for the JW Player SDK's playlist items and cues (see JWPlayer and
// com.jwplayer.api.background.BackgroundAudioPlayer).
package com.jwplayer.pub.api.media.playlists

class PlaylistItem private constructor(
    val file: String?,
    val mediaId: String?,
    val description: String?,
    val title: String?,
    val image: String?,
    /** Seconds. */
    val duration: Int,
) {
    class Builder {
        private var file: String? = null
        private var mediaId: String? = null
        private var description: String? = null
        private var title: String? = null
        private var image: String? = null
        private var duration = 0

        fun file(file: String) = apply { this.file = file }

        fun mediaId(mediaId: String) = apply { this.mediaId = mediaId }

        fun description(description: String) = apply { this.description = description }

        fun title(title: String) = apply { this.title = title }

        fun image(image: String) = apply { this.image = image }

        fun duration(duration: Int) = apply { this.duration = duration }

        fun build() = PlaylistItem(file, mediaId, description, title, image, duration)
    }
}

/** A cue at [start] to [end] seconds into the item, known by its [id]. */
class ExternalMetadata(val id: Int, val start: Double, val end: Double)
