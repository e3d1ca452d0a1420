/*
 * Tests the recommender repository, which asks the cache store on NewsStubServer for articles
 * related to a URL. The repository also reads remote settings from shared preferences and checks a
 * consent gate. The tests cover result order, the count limit and the source name. They also check
 * that a persistent id is written to preferences only after consent is set. An unknown article
 * surfaces as an Err that wraps the HTTP error.
 */
package app.feliz

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.feliz.datasource.CacheStore
import app.feliz.preferences.RemoteConfigSource
import app.feliz.recommender.DefaultFelizArticleRecommenderRepository
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privacy.ConsentGate
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class FelizRecommenderTest {

    private val server = NewsStubServer().start()
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("feliz", 0)
    private val consent = ConsentGate()
    private val repository = DefaultFelizArticleRecommenderRepository(
        Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(MoshiConverterFactory.create()).build()
            .create(CacheStore::class.java),
        RemoteConfigSource(prefs),
        consent,
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun recommendationsComeNewestFirstUpToTheCountAndUseTheStoredIdOnlyWithConsent() = runBlocking {
        val url = "${server.baseUrl}news/1001-harbour-bridge-reopens"
        // A count of 0 returns all three recommendations, so zero means no limit here.
        val all = repository.getRecommendedArticles(url, 0)
        assertEquals(listOf("1003", "1002", "2002"), (all as Ok).value.map { it.id })
        assertEquals("Jaltevio", all.value.first().source.name)
        // Without consent, no persistent id is stored in the preferences.
        assertNull(prefs.getString("feliz_persistent_id", null))

        // Setting consent before the next call is what makes the id appear below.
        consent.consentFlag.set(true)
        val two = repository.getRecommendedArticles(url, 2)
        // A count of 2 keeps the two newest of the three recommendations.
        assertEquals(listOf("1003", "1002"), (two as Ok).value.map { it.id })
        assertNotNull(prefs.getString("feliz_persistent_id", null))
    }

    @Test
    fun anUnknownArticleComesBackAsAFailure() = runBlocking {
        val result = repository.getRecommendedArticles("${server.baseUrl}news/9999-missing", 3)
        // The server's 404 is kept as a retrofit HttpException inside the Err and is not thrown.
        assertEquals(404, ((result as Err).error as HttpException).code())
    }
}
