/*
 * Runs the Realm-backed podcast repository against a NewsStubServer. The repository starts empty,
 * fetches channels and episodes, and builds episode URLs that start with the server's base URL. It
 * keeps serving the stored channels once the server is stopped. A second repository on the same
 * Realm sees that data, while one on a fresh Realm fails, so the cache lives in the Realm and not
 * in the repository object.
 */
package app.data

import androidx.test.core.app.ApplicationProvider
import com.jaltevio.data.news.remote.NewsApi
import com.squareup.moshi.Moshi
import config.EditionFlavorConfig
import io.realm.kotlin.Realm
import json.JsonAdapterFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class RealmPodcastRepositoryTest {

    @Test
    fun podcastsAreFetchedStoredAndStillShownWhenARefreshFails() = runBlocking {
        val server = NewsStubServer().start()
        val api = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build())).build()
            .create(NewsApi::class.java)
        val realm = Realm()
        val repository = RealmPodcastRepository(api, realm, EditionFlavorConfig(ApplicationProvider.getApplicationContext()))
        assertFalse(repository.hasPodcasts())

        val podcasts = repository.getPodcasts().first().getOrThrow()
        // Each channel comes with its episode count: city-hall has two episodes and final-whistle
        // has one.
        assertEquals(listOf("city-hall" to 2, "final-whistle" to 1), podcasts.map { it.id to it.count })
        val episodes = repository.getEpisodes("city-hall")
        // Episodes of one channel are listed with the newest id first, and each episode carries
        // its channel id.
        assertEquals(listOf("ch-2", "ch-1"), episodes.map { it.id })
        assertEquals(setOf("city-hall"), episodes.map { it.channelId }.toSet())
        // The expected URL includes the server's base URL, so this check depends on where the test
        // server is running.
        assertEquals("${server.baseUrl}media/podcasts/fw-1.mp3", repository.getEpisodeFlow("fw-1").first()?.url)

        server.stop()
        // With the server stopped, getPodcasts still succeeds and returns the same list, read from
        // Realm.
        assertEquals(podcasts, repository.getPodcasts().first().getOrThrow())
        assertTrue(RealmPodcastRepository(api, realm, EditionFlavorConfig(ApplicationProvider.getApplicationContext())).hasPodcasts())
        // A fresh Realm with no server to call leaves nothing to return, so the result is a
        // failure and not an empty list.
        assertTrue(RealmPodcastRepository(api, Realm(), EditionFlavorConfig(ApplicationProvider.getApplicationContext())).getPodcasts().first().isFailure)
    }
}
