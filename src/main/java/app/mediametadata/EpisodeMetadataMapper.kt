/*
 * Turns a podcast episode into MediaMetadataCompat for media playback, copying its fields onto
 * standard keys and adding custom keys that mark the item as a podcast and carry the show id.
 */
package app.mediametadata

import android.support.v4.media.MediaMetadataCompat
import app.podcast.Podcast

interface EpisodeMetadataMapper {

    fun buildEpisodeMetadata(showId: String, episode: Podcast.Episode): MediaMetadataCompat

    class EpisodeMetadataMapperImpl : EpisodeMetadataMapper {

        override fun buildEpisodeMetadata(
            showId: String,
            episode: Podcast.Episode
        ): MediaMetadataCompat {
            val id = episode.id
            val title = episode.name
            val description = episode.fullDescription
            val channel = episode.channelName
            val duration = episode.duration
            val image = episode.imageURL
            val url = episode.url
            val publishedDate = episode.publishedDate
            val isPlayable = if (!episode.isExplicit) 1 else 0 // report 0 if is explicit (!)

            // The underscore and "media_data_" keys are custom strings rather than library
            // constants, so any reader of this metadata must use exactly the same spellings.
            return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, channel)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration.toLong() * 1000)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, image)
                .putString("__TIMESTAMP__", publishedDate)
                .putLong("__IS_EXPLICIT__", isPlayable.toLong())
                .putString("media_data_type", "podcast")
                .putString("media_data_key", showId)
                .build()
        }
    }
}
