/*
 * Suspend calls that fetch an article's text-to-speech status and load text-to-speech metadata
 * from a URL.
 */
package app.data

import com.jaltevio.domain.model.textToSpeech.TextToSpeechMetadata
import com.jaltevio.domain.model.textToSpeech.TextToSpeechStatus

interface TextToSpeechRepository {
    suspend fun getTextToSpeechStatus(articleId: String): x2.d_2<TextToSpeechStatus, Exception>
    suspend fun getTextToSpeechMetadata(metaDataUrl: String): TextToSpeechMetadata
}
