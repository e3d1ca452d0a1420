package app.data

import com.github.michaelbull.result.Result
import com.jaltevio.domain.model.textToSpeech.TextToSpeechMetadata
import com.jaltevio.domain.model.textToSpeech.TextToSpeechStatus

/**
 * getStatus returns failures as an Err value, while fetchMetadata returns the metadata directly
 * with no Result.
 */
interface TextToSpeechRepository {

    /**
     * Will call [TextToSpeechApi.getMetadata] to get the metadata for a text to speech response,
     * given the [metaDataUrl]
     */
    suspend fun fetchMetadata(metaDataUrl: String): TextToSpeechMetadata

    /**
     * Will call [TextToSpeechApi.getStatus] to get the status for a text to speech response,
     * given the [articleId]
     *
     * See [TextSpeechHelper.getStatus]
     */
    suspend fun getStatus(articleId: String): Result<TextToSpeechStatus, Exception>
}
