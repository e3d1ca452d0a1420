/*
 * Runs ArticleAccessor end to end against NewsStubServer, with one Realm shared by the article,
 * topic and content DAOs. The accessor combines an article request, the DAOs, an Instagram source,
 * a login repository and a latest-news request. The tests cover three things: fetching and storing
 * one article with its content blocks; latest news with read state and a home-feed event; and
 * topic and puzzle fetching, where an ETag is used to detect change.
 */
package app.news

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.article.RealmArticleDao
import app.article2.ArticleUrl
import app.content.RealmContentDao
import app.model.ContentKey
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.data.news.remote.InstagramApi
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.request.ArticleRequest
import com.jaltevio.data.news.remote.request.LatestNewsRequest
import com.jaltevio.data.news.remote.request.PuzzleRequest
import com.jaltevio.data.news.remote.request.TopicRequest
import com.jaltevio.domain.model.content.ParagraphContent
import com.squareup.moshi.Moshi
import config.EditionFlavorConfig
import events.AppEvent
import events.EventBus
import io.realm.kotlin.Realm
import json.JsonAdapterFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import login.LoginConfig
import login.LoginRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer
import tokens.TokenStore
import topic.RealmTopicDao

@RunWith(RobolectricTestRunner::class)
class ArticleAccessorTest {

    private val server = NewsStubServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build())).build()
    private val realm = Realm()
    private val edition = EditionFlavorConfig(context)
    private val articles = RealmArticleDao(realm)
    private val topics = RealmTopicDao(realm)
    /**
     * All the DAOs share one Realm, so data written by any request is visible to every reader in
     * these tests.
     */
    private val accessor = ArticleAccessor(
        ArticleRequest(retrofit.create(NewsApi::class.java), articles, edition), articles, topics, RealmContentDao(realm),
        InstagramDataSource(retrofit.create(InstagramApi::class.java)),
        LoginRepository(LoginConfig("local-login-key"), retrofit.create(LoginRadiusApi::class.java), TokenStore(context.getSharedPreferences("session", 0))),
        LatestNewsRequest(retrofit.create(NewsApi::class.java), topics, edition),
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun anArticleIsFetchedByItsUrlStoredAndReadBackWithItsContent() = runBlocking {
        // The id is taken from the article URL, and the checks below read the same article back as
        // 2002.
        val articleId = ArticleUrl("${server.baseUrl}sport/2002-marathon-record").getArticleId()
        val result = (accessor.getArticleResult(articleId) as Ok).value
        assertEquals("Course record falls at city marathon", result.article.heading)
        assertEquals(listOf("Athletics", "City"), result.article.tags.map { it.name })
        assertEquals("Athletics", result.article.primaryTag?.name)
        // The copy stored and read back by id matches the fetched article except that imageUrl is
        // null.
        assertEquals(result.article.copy(imageUrl = null), accessor.getArticle("2002"))
        val content = accessor.getContent(ContentKey("2002"))
        // The article has no lead image, so its paragraph leads.
        assertEquals(listOf(ParagraphContent("paragraph", "Cool weather helped the leaders.")), content.map {
            // Paragraph ids are generated, so they are blanked before the comparison and checked
            // separately below.
            when (it) { is ParagraphContent -> it.copy(id = ""); else -> it }
        })
        assertTrue(content.single().id.isNotEmpty())
        assertEquals("<blockquote class=\"instagram-media\">The bridge at dawn</blockquote>", accessor.getInstagramHtml(ContentKey("2002"), "p-harbour"))
        // An unknown Instagram post id gives an empty string, not an error.
        assertEquals("", accessor.getInstagramHtml(ContentKey("2002"), "p-missing"))

        val notFound = accessor.getArticleResult("9999")
        // A missing article comes back as an Err holding the 404 HttpException.
        assertEquals(404, ((notFound as Err).error as HttpException).code())
    }

    @Test
    fun latestNewsIsStoredNewestFirstAndKeepsWhatWasRead() = runBlocking {
        accessor.recordReferrer("1001", "push")
        // The collector starts first, and yield lets it subscribe before the event is sent. The
        // 5-second timeout stops the test from hanging if no event ever arrives.
        val notifications = async { withTimeout(5000) { EventBus.events().take(1).toList() } }
        yield()
        // Marking an article as read emits exactly one HomeFeedEvent on the shared EventBus.
        accessor.markArticleRead("1001")
        assertEquals(listOf(AppEvent.HomeFeedEvent), notifications.await())

        val all = accessor.getLatestNews()
        // Latest news mixes articles from news and sport into one list, newest first.
        assertEquals(listOf("1003", "1001", "2001", "1002", "2002"), all.map { it.articleId })
        // The read flag set before the latest-news fetch survives that fetch, and only 1001 is
        // marked read.
        assertEquals(listOf("1001"), articles.getAllArticles().filter { it.isRead }.map { it.id })
        // Stored latest-news entries carry the latestNewsTopic topic name and not their own topic.
        assertEquals("latestNewsTopic", all.first().topic)
    }

    @Test
    fun aTopicIsFetchedOnceUntilItChangesAndReadBackInItsOrder() = runBlocking {
        val request = TopicRequest(retrofit.create(NewsApi::class.java), topics, edition)
        // Ok(true) means the topic was fetched and stored. The ETag saved by that fetch then makes
        // the second fetch return Ok(false).
        assertEquals(Ok(true), request.fetchTopic("news"))
        assertTrue(topics.getETag("news") != null)
        assertEquals(Ok(false), request.fetchTopic("news"))
        val news = accessor.getArticlesByTopic("news")
        // Articles of a topic are read back in their stored order, and each one carries that
        // topic's key.
        assertEquals(listOf("1001", "1002", "1003"), news.map { it.articleId })
        assertEquals(setOf("news"), news.map { it.topic }.toSet())
        assertEquals(404, ((request.fetchTopic("weather") as Err).error as HttpException).code())

        assertTrue(PuzzleRequest(retrofit.create(NewsApi::class.java), topics, edition).fetchPuzzles("${server.baseUrl}puzzles") is Ok)
        // Puzzles are stored as a separate puzzle topic, and every article in it has the type
        // puzzle.
        assertEquals(listOf("3001" to "puzzle", "3002" to "puzzle"), topics.getPuzzleTopic()!!.articles.map { it.id to it.type })
    }
}
