/*
 * Builds MediaMetadataCompat for an article read aloud by text-to-speech, taking the audio and
 * image URLs and the length from the speech metadata and the id, title and author from the
 * article.
 */
package app.mediametadata

import android.support.v4.media.MediaMetadataCompat
import com.jaltevio.domain.model.textToSpeech.TextToSpeechMetadata

interface TtsMetadataMapper {

    fun buildTtsMetadata(
        textToSpeechMetadata: TextToSpeechMetadata,
        articleId: String,
        articleTitle: String,
        articleAuthor: String?
    ): MediaMetadataCompat

    class TtsMetadataMapperImpl : TtsMetadataMapper {
        override fun buildTtsMetadata(
            textToSpeechMetadata: TextToSpeechMetadata,
            articleId: String,
            articleTitle: String,
            articleAuthor: String?
        ): MediaMetadataCompat {
            // Already in milliseconds, so unlike the episode mapper it is stored without scaling.
            val length = textToSpeechMetadata.lengthMs
            // Constant, so every text-to-speech item is stored with 0 under the explicit key.
            val isPlayable = 0
            val image = textToSpeechMetadata.urls.image
            val url = textToSpeechMetadata.urls.audio
            // A null author is passed straight to the subtitle key. No description, timestamp or
            // media_data_key is set here.
            return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, articleId)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, articleTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, articleAuthor)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, length.toLong())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, image)
                .putLong("__IS_EXPLICIT__", isPlayable.toLong())
                .putString("media_data_type", "text_to_speech")
                .build()
        }
    }
}
