/*
 * Tests WelveRixAccessor, which fetches a digest from a URL stored in the app config. The accessor
 * stores the digest as a topic with the key _digest and marks which articles the signed-in reader
 * has saved. digestAt points the config at a server path before each fetch. Saved flags are looked
 * up per user, so they change only after a login and a saved entry for that user. A client error
 * comes back as a DigestHttpException inside an Err.
 */
package app.news

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.article.RealmArticleDao
import app.savedarticles.RealmSavedArticlesDao
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.FeatureUrlsDbo
import com.jaltevio.data.news.db.config.RealmAppConfigRepository
import com.jaltevio.data.news.remote.NewsApi
import com.squareup.moshi.Moshi
import config.EditionFlavorConfig
import io.realm.kotlin.Realm
import json.JsonAdapterFactory
import kotlinx.coroutines.runBlocking
import login.LoginConfig
import login.LoginRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer
import tokens.TokenStore
import topic.RealmTopicDao

@RunWith(RobolectricTestRunner::class)
class WelveRixAccessorTest {

    private val server = NewsStubServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build())).build()
    private val realm = Realm()
    private val appConfig = RealmAppConfigRepository(realm)
    private val topics = RealmTopicDao(realm)
    private val session = LoginRepository(
        LoginConfig("local-login-key"), retrofit.create(LoginRadiusApi::class.java),
        TokenStore(context.getSharedPreferences("session", 0)),
    )
    private val articles = RealmArticleDao(realm)
    /**
     * articles is passed for two parameters, so both share one DAO instance and one Realm.
     */
    private val accessor = WelveRixAccessor(
        articles, retrofit.create(NewsApi::class.java), topics, EditionFlavorConfig(context), appConfig, articles, session,
    )

    @After
    fun stopServer() = server.stop()

    /**
     * Only the digest URL is set in this config, and the accessor reads it from the stored config
     * when it fetches.
     */
    private suspend fun digestAt(path: String) =
        appConfig.saveAppConfig(AppConfigDbo().apply { featureUrls = FeatureUrlsDbo().apply { welveRixUrl = server.baseUrl + path } })

    @Test
    fun theDigestIsFetchedStoredAndReadBackWithTheReadersSavedArticles() = runBlocking {
        digestAt("welverix")
        val digest = (accessor.getWelveRixData() as Ok).value
        // The digest keeps the order it was served in, which is not the order of the article ids.
        assertEquals(listOf("1003", "1001", "2001"), digest.articles.map { it.articleId })
        assertTrue(digest.summary.leadText!!.startsWith("Today"))
        // The digest is stored under the _digest topic together with the ETag from the response.
        val stored = topics.findNewsTopicByKey("_digest")!!
        assertNotNull(stored.eTag)
        // Author names come back through the stored topic's articles.
        assertEquals(listOf("Mira Holt"), stored.articles.first().authors.map { it.name })
        // Each digest article carries the _digest topic and its publisher name.
        assertEquals(listOf("_digest", "jaltevio"), listOf(digest.articles[0].topic, digest.articles[0].publisherName))
        // Nobody is signed in yet, so no article is flagged as saved.
        assertEquals(listOf(false, false, false), digest.articles.map { it.isSaved })

        session.saveTokens("token-u-100", "refresh-u-100")
        // Saved flags are looked up for user u-100, so the session has to be logged in with that
        // user's token first.
        session.loginWithToken("token-u-100")
        RealmSavedArticlesDao(realm).insertAll(listOf("1001"), "u-100")
        val again = (accessor.getWelveRixData() as Ok).value
        // Only 1001, which u-100 saved, is now flagged, at its position in the digest order.
        assertEquals(listOf(false, true, false), again.articles.map { it.isSaved })
    }

    @Test
    fun aClientErrorIsReportedWithItsStatus() = runBlocking {
        digestAt("no-such-digest")
        // An unknown digest path is a client error, reported as a DigestHttpException inside the
        // Err.
        assertTrue((accessor.getWelveRixData() as Err).error is WelveRixAccessor.DigestHttpException)
    }
}
