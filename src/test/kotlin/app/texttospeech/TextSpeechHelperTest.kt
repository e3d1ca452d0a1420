package app.texttospeech

import app.speech.TextToSpeechNetworkModule
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.domain.model.textToSpeech.TextToSpeechStatus
import config.FlavorConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.NewsStubServer

class TextSpeechHelperTest {

    private val server = NewsStubServer().start()
    private val edition = object : FlavorConfig {
        override val clientId = "jaltevio"
        override val accessToken = "local-tts-key"
    }
    private val helper = TextSpeechHelper(TextToSpeechNetworkModule.provideTextToSpeechApi(OkHttpClient(), server.baseUrl), edition)

    @After
    fun stopServer() = server.stop()

    @Test
    fun readyArticleIsCompletedAndItsMetadataPointsAtItsAudio() = runBlocking {
        assertEquals(Ok(TextToSpeechStatus("Completed")), helper.getStatus("1001"))
        val metadata = helper.fetchMetadata("${server.baseUrl}text-to-speech/metadata/1001")
        assertEquals(184000L, metadata.lengthMs)
        assertEquals("${server.baseUrl}media/tts/1001.mp3", metadata.urls.audio)
    }

    @Test
    fun articleWithoutStatusIsGeneratedThenPolledUntilCompleted() = runBlocking {
        assertEquals(Ok(TextToSpeechStatus("Completed")), helper.getStatus("1002"))
    }

    @Test
    fun unknownArticleEndsInTheErrorPath() = runBlocking {
        assertTrue(helper.getStatus("9999") is Err)
    }
}
