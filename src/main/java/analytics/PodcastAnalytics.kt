/*
 * Sends a media_play event with the metadata's media id and media_data_type. A missing key yields
 * null, and no consent check is made here.
 */
package analytics

import android.support.v4.media.MediaMetadataCompat

/** Tracks each item that starts to play: an episode or an article read aloud. */
class PodcastAnalytics(private val analytics: AnalyticsService) {
    fun trackPlay(metadata: MediaMetadataCompat) = analytics.trackEvent(
        "media_play",
        mapOf(
            "media_id" to metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
            "media_type" to metadata.getString("media_data_type"),
        ),
    )
}
