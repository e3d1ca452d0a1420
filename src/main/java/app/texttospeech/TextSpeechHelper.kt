/*
 * Fetches text-to-speech metadata and waits for an article's audio status to reach "Completed",
 * using a client id and access token read once from the flavor config. getStatus asks the status
 * endpoint first: an unfinished status leads to polling, and a failed call triggers metadata
 * generation before polling. Polling calls the status endpoint every 3000 ms inside a 30 second
 * timeout and wraps the last response in a Result.
 */
package app.texttospeech

import app.data.TextToSpeechRepository
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.jaltevio.domain.model.textToSpeech.TextToSpeechMetadata
import com.jaltevio.domain.model.textToSpeech.TextToSpeechStatus
import com.jaltevio.media.texttospeech.TextToSpeechApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import config.FlavorConfig
import retrofit2.Response
import timber.log.Timber

class TextSpeechHelper(
    private val api: TextToSpeechApi,
    flavorConfigurable: FlavorConfig
) : TextToSpeechRepository {
    private val clientId = flavorConfigurable.clientId
    private val accessToken = flavorConfigurable.accessToken

    override suspend fun fetchMetadata(metaDataUrl: String): TextToSpeechMetadata {
        return api.getMetadata(metaDataUrl, accessToken)
    }

    override suspend fun getStatus(articleId: String): Result<TextToSpeechStatus, Exception> {
        val response = api.getStatus(clientId, articleId, accessToken)
        // A successful call returns from one of the two branches below, so generation runs only
        // after the status call fails.
        if (response.isSuccessful) {
            val textToSpeechStatus = response.body()
            return if (textToSpeechStatus?.status == "Completed") {
                Ok(textToSpeechStatus)
            } else {
                // Not completed yet, so poll the status every 3 seconds
                loadMetadataLoop(articleId)
            }
        }

        // If the status endpoint fails, generate the metadata
        val generation = api.generateMetadata(clientId, articleId, accessToken)
        // A failed generation call skips polling and returns an error at once.
        if (generation.isSuccessful) {
            // If success just try to apply processing retries, if fail, do not bother with retries
            return loadMetadataLoop(articleId)
        }

        Timber.tag("textToSpeech").d("Metadata generation successful")
        return Err(Exception("Failed not generate text-to-speech metadata"))
    }

    private suspend fun loadMetadataLoop(articleId: String): Result<TextToSpeechStatus, Exception> {
        // Poll the status every 3 seconds until it is completed or the timeout expires
        lateinit var status: Response<TextToSpeechStatus>

        var retries = 0
        // The timeout is 30000 ms; with 3000 ms between calls that allows about ten re-polls,
        // fewer when requests are slow.
        val polled = kotlinx.coroutines.withTimeoutOrNull(10 * 1000L * 3) { // 30 secs timeout
            if (retries > 0) delay(DELAY_LOAD_RETRY)

            status = api.getStatus(clientId, articleId, accessToken)
            do {
                Timber.tag("textToSpeech").d("Check status retry $retries, success = ${status.isSuccessful}, status = ${status.body()?.status} ")
                retries++
                if (!isActive) {
                    break
                }
                // Only a successful response with status "Completed" ends the loop early; errors
                // and other statuses keep polling.
                if (status.isSuccessful && status.body()?.status == "Completed") {
                    break
                }
                if (retries > 0) delay(DELAY_LOAD_RETRY)
                status = api.getStatus(clientId, articleId, accessToken)
            } while (true)
        }
        // A null result means the timeout expired before the loop ended.
        if (polled == null) {
            return Err(Exception("Failed to generate text-to-speech metadata after $retries retries"))
        }
        // Reached when the loop has ended; a successful response with a body yields Ok, anything
        // else an error.
        return if (status.isSuccessful && status.body() != null) {
            Ok(status.body()!!)
        } else {
            Err(Exception("Failed to generate text-to-speech metadata after $retries retries"))
        }
    }

    companion object {
        /**
         * 3 * 10 * 100 = 3000 ms between status polls.
         */
        internal const val DELAY_LOAD_RETRY = 3L * 10 * 100
    }
}
