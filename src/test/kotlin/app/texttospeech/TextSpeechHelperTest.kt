/*
 * Points a text-to-speech helper at a local news server through the network module's API factory
 * and checks its status handling for three ids. One article is already completed. One starts
 * without a status and is expected to be generated and polled until completed. An unknown one must
 * end in Err. The server starts with the test instance and stops after each test.
 */
package app.texttospeech

import app.speech.TextToSpeechNetworkModule
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.domain.model.textToSpeech.TextToSpeechStatus
import androidx.test.core.app.ApplicationProvider
import config.EditionFlavorConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class TextSpeechHelperTest {

    private val server = NewsStubServer().start()
    private val edition = EditionFlavorConfig(ApplicationProvider.getApplicationContext())
    /**
     * The API is built from a plain OkHttp client and the server's base URL, so every status and
     * metadata call goes to the local server.
     */
    private val helper = TextSpeechHelper(TextToSpeechNetworkModule.provideTextToSpeechApi(OkHttpClient(), server.baseUrl), edition)

    @After
    fun stopServer() = server.stop()

    @Test
    fun readyArticleIsCompletedAndItsMetadataPointsAtItsAudio() = runBlocking {
        val metadataUrl = "${server.baseUrl}text-to-speech/metadata/1001"
        assertEquals(Ok(TextToSpeechStatus("Completed", metadataUrl)), helper.getStatus("1001"))
        val metadata = helper.fetchMetadata(metadataUrl)
        // The length is read in milliseconds as the metadata serves it.
        assertEquals(184000L, metadata.lengthMs)
        assertEquals("${server.baseUrl}media/tts/1001.mp3", metadata.urls.audio)
    }

    @Test
    fun articleWithoutStatusIsGeneratedThenPolledUntilCompleted() = runBlocking {
        // Once generation and polling finish, this must end in the same Completed status as a
        // ready article, with the metadata URL for its own id.
        assertEquals(Ok(TextToSpeechStatus("Completed", "${server.baseUrl}text-to-speech/metadata/1002")), helper.getStatus("1002"))
    }

    @Test
    fun unknownArticleEndsInTheErrorPath() = runBlocking {
        assertTrue(helper.getStatus("9999") is Err)
    }
}
