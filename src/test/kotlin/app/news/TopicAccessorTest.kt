/*
 * Runs TopicAccessor against a stub news server and a Realm store, wired by hand to the
 * ArticleAccessor it reads articles through. Each test first calls
 * refreshSubscriptionsAndSurfaces(false) to fill the store. It then checks which topics and tags
 * count as followed, which articles a tag's page lists, or that a topic the reader unselected
 * stays unselected after a later refresh.
 */
package app.news

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.article.RealmArticleDao
import app.config.RealmTopicConfigRepository
import app.content.RealmContentDao
import billing.UnpaidSubscriptionRepository
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.data.news.remote.InstagramApi
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.request.LatestNewsRequest
import com.jaltevio.data.news.remote.request.ArticleRequest
import com.jaltevio.data.news.remote.request.PuzzleRequest
import com.jaltevio.data.news.remote.request.TopicRequest
import com.squareup.moshi.Moshi
import config.EditionFlavorConfig
import device.DeviceConfig
import io.realm.kotlin.Realm
import json.JsonAdapterFactory
import kotlinx.coroutines.runBlocking
import login.LoginConfig
import login.LoginRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer
import tags.TagRepositoryImpl
import teaser.TeaserItem
import tokens.TokenStore

@RunWith(RobolectricTestRunner::class)
class TopicAccessorTest {
    /**
     * Started as the field is set; JUnit makes a new instance for each test method, so each test
     * gets its own server, which stopServer stops afterwards.
     */
    private val server = NewsStubServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Points at the stub server; Moshi carries JsonAdapterFactory's adapters for decoding the
     * responses.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build())).build()
    private val newsApi = retrofit.create(NewsApi::class.java)
    private val realm = Realm()
    private val edition = EditionFlavorConfig(context)
    /**
     * The article and topic DAOs share one Realm, so articles stored through ArticleAccessor are
     * visible to TopicAccessor.
     */
    private val articleDao = RealmArticleDao(realm)
    private val topicDao = topic.RealmTopicDao(realm)
    /**
     * The requests and the accessor get the same DAOs; the login repository uses a fixed local key
     * and a session preferences file.
     */
    private val articles = ArticleAccessor(
        ArticleRequest(newsApi, articleDao, edition), articleDao, topicDao, RealmContentDao(realm),
        InstagramDataSource(retrofit.create(InstagramApi::class.java)),
        LoginRepository(LoginConfig("local-login-key"), retrofit.create(LoginRadiusApi::class.java), TokenStore(context.getSharedPreferences("session", 0))),
        LatestNewsRequest(newsApi, topicDao, edition),
    )
    private val topics = TopicAccessor(
        newsApi, edition, DeviceConfig(context), RealmTopicConfigRepository(realm), TopicRequest(newsApi, topicDao, edition),
        PuzzleRequest(newsApi, topicDao, edition), articles, TagRepositoryImpl(realm), UnpaidSubscriptionRepository(),
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun theFirstRunFollowsEveryTopicAndLaterRefreshesKeepTheReadersChoice() = runBlocking {
        topics.refreshSubscriptionsAndSurfaces(false)
        assertEquals(listOf("news", "sport"), topics.getFollowedTags().map { it.topic.key })
        // The expectation is the stub's news topic articles, 1001 to 1003, in this order.
        assertEquals(listOf("1001", "1002", "1003"), topics.getFollowedTags().first().articles.map { it.articleId })

        // Unselects news; the refresh below, called with true, must keep that choice and leave
        // only sport.
        topics.setTopicSelected("news", false, -1)
        topics.refreshSubscriptionsAndSurfaces(true)
        assertEquals(listOf("sport"), topics.getSelectedTopics().map { it.key })
    }

    @Test
    fun aTagsPageHoldsTheStoredArticlesWithThatTag() = runBlocking {
        topics.refreshSubscriptionsAndSurfaces(false)
        val marathon = articles.getArticle("2002")!!
        // The tag is taken from a stored article, so its key comes from data that the refresh
        // wrote.
        val athletics = marathon.tags.first { it.name == "Athletics" }

        val page = topics.getTeasers(topics.getTagKey(athletics), false)

        // Only article teasers are compared; other TeaserItem kinds on the page are filtered out.
        assertEquals(listOf("2002"), page.filterIsInstance<TeaserItem.Article>().map { it.article.articleId })
    }

    @Test
    fun aFollowedTagJoinsTheFollowedTopicsOnTheHomeFeedWithItsArticles() = runBlocking {
        topics.refreshSubscriptionsAndSurfaces(false)
        val athletics = articles.getArticle("2002")!!.tags.first { it.name == "Athletics" }

        topics.follow(athletics)

        val followed = topics.getFollowedTags()
        // The followed tag comes after the two topics, keyed by getTagKey and carrying the tag's
        // name and its one article.
        assertEquals(listOf("news", "sport", topics.getTagKey(athletics)), followed.map { it.topic.key })
        assertEquals("Athletics", followed.last().topic.name)
        assertEquals(listOf("2002"), followed.last().articles.map { it.articleId })
    }
}
