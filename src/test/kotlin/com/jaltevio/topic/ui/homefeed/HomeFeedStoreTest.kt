/*
 * Tests HomeFeedStore, built by HomeFeedStoreFactory over a HomeFeedExecutor whose collaborators
 * are mostly fakes given name-to-lambda answers. The lambdas read the fields online, fetched and
 * followed each time they are called, so a test sets those fields before store() to shape
 * connectivity, article fetches and followed topics. Both executor contexts are
 * Dispatchers.Unconfined, and labels are collected on an Unconfined scope before the looper idles.
 * As a result, the initial load and each effect finish inside store() and accept(), and tests read
 * the state's teaser rows or the collected labels right away.
 */
package com.jaltevio.topic.ui.homefeed

import android.content.Context
import android.os.Looper
import android.widget.TextView
import app.ads.manager.AdvertLoaderFactory
import com.solrodor.news.R
import strategy.LoadAdvertStrategyFactory
import androidx.test.core.app.ApplicationProvider
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.HomeFeedEffect
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.HomeFeedIntent
import config.EditionFlavorConfig
import device.DeviceConfig
import engagement.ArticleEngagementTracker
import inhouse.InHouseAdViewsFactory
import prebid.PrebidParams
import feed.FeedPlacementType
import feed.HomeFeedItem
import fakes.fake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import notification.NotificationsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.SubscriptionRepository
import teaser.TeaserArticleClick
import teaser.TeaserItem
import ui.TopicIdlingResource

@RunWith(RobolectricTestRunner::class)
class HomeFeedStoreTest {

    private val news = Topic("1", "news", Topic.Type.Article, "News")
    /**
     * Five articles, a1 to a5: one more than the four teasers that precede an advert slot, so a5
     * lands after the slot.
     */
    private val articles = (1..5).map { article("a$it") }
    private val sport = Topic("2", "sport", Topic.Type.Article, "Sport")
    /**
     * Answered by the network checker fake's isConnected; only the in-house advert test sets it to
     * true.
     */
    private var online = false
    /**
     * Every topic fetches the same five articles by default, so News and Sport each show a1 to a5.
     */
    private var fetched: () -> List<ArticleUi> = { articles }
    /**
     * Both topics come without articles of their own, so their teasers come from fetched.
     */
    private var followed: () -> List<HomeFeedItem> = { listOf(HomeFeedItem(news, emptyList()), HomeFeedItem(sport, emptyList())) }

    private fun store(): HomeFeedStore {
        // The lambdas below read the fields above when they are called, not when store() runs, so
        // reassigning a field beforehand takes effect.
        val executor = HomeFeedExecutor(
            topicRepository = fake("getFollowedTags" to { followed() }),
            topicAnalyticsRepository = fake(),
            configRepository = fake(),
            userPrefManager = fake(),
            notificationsRepository = NotificationsRepository(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("notifications", 0)),
            migrationRepository = fake(),
            articleRepository = fake("getArticlesByTopic" to { fetched() }),
            flavorConfig = EditionFlavorConfig(ApplicationProvider.getApplicationContext()),
            deviceConfig = DeviceConfig(ApplicationProvider.getApplicationContext()),
            networkChecker = fake("isConnected" to { online }),
            advertsRepository = AdvertLoaderFactory(LoadAdvertStrategyFactory(ApplicationProvider.getApplicationContext())),
            commentRepository = fake(),
            loginRepository = fake("isSignedIn" to { false }, "observeAuthEvents" to { emptyFlow<Any>() }),
            savedArticlesRepository = fake(),
            homeFeedAnalytics = fake(),
            topicIdlingResource = TopicIdlingResource(),
            mantisRepository = fake(),
            inHouseAdViewsFactory = InHouseAdViewsFactory(ApplicationProvider.getApplicationContext()),
            // The notifications prompt follows the first topic.
            inFeedPlacementRepository = fake(
                "hasChanges" to { true },
                "getSelectedTopics" to { listOf(FeedPlacementType.Notifications) },
                "getPositions" to { listOf(0) },
            ),
            articleEngagementTracker = ArticleEngagementTracker(fake()),
            ozoneConfigIdProvider = PrebidParams(),
            mainContext = Dispatchers.Unconfined,
            ioContext = Dispatchers.Unconfined,
        )
        // The store is created with a subscription repository that always reports not subscribed.
        val store = HomeFeedStoreFactory(DefaultStoreFactory(), executor)
            .create(fake<SubscriptionRepository>("isSubscribed" to { false }))
        // Collection starts before the looper idles, so effects from the initial load are also
        // caught in labels.
        CoroutineScope(Dispatchers.Unconfined).launch { store.labels.collect { labels += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return store
    }

    /**
     * Initialised in the constructor with the other properties, before any test calls store().
     */
    private val labels = mutableListOf<HomeFeedEffect>()

    @Test
    fun followedTopicsLoadAsHeadedTeaserRowsWithAdvertSlotsAndPlacements() {
        // The state is read straight away: with Unconfined contexts, the load has already
        // finished.
        val state = store().state

        val rows = state.teaserItems!!
        assertEquals(TeaserItem.TopicHeader("News", "news"), rows.first())
        // An advert slot after every fourth teaser, then the topic's end and the placement after it.
        assertEquals(
            listOf("a1", "a2", "a3", "a4", "slot", "a5"),
            rows.subList(1, 7).map { (it as? TeaserItem.Article)?.article?.articleId ?: "slot" },
        )
        // Indices 7 to 9: 0 is the News header, 1–4 are a1–a4, 5 is the slot and 6 is a5.
        assertEquals(listOf(TeaserItem.TopicFooter("News", "news"), TeaserItem.InFeedAds, TeaserItem.TopicHeader("Sport", "sport")), rows.subList(7, 10))
        assertEquals(TeaserItem.TopicFooter("Sport", "sport"), rows.last())
        // Each heading knows its row, for the topic picker.
        rows.filterIsInstance<TeaserItem.TopicHeader>().forEach { assertEquals(rows.indexOf(it), it.position) }
        assertEquals(false, state.isLoading)
    }

    @Test
    fun aSlotTheAdServiceLeavesEmptyShowsTheInHouseAdvert() {
        // Set before store(), since the network check is read during the initial load.
        online = true

        // Row 5 is News's advert slot (header, then a1–a4).
        val slot = store().state.teaserItems!![5] as TeaserItem.Ad

        // The in-house advert is expected as the first child of the slot's view, showing the
        // in_house_ad_text string.
        val inHouse = slot.adView.view.getChildAt(0) as TextView
        assertEquals(ApplicationProvider.getApplicationContext<Context>().getString(R.string.in_house_ad_text), inHouse.text)
    }

    @Test
    fun aDismissedPlacementStaysAwayWhenTheFeedReloads() {
        val store = store()

        // The placement leaves at once; the reload below runs with the placement repository still
        // reporting changes and Notifications selected, yet it must stay gone.
        store.accept(HomeFeedIntent.InFeedPlacementDismissed(FeedPlacementType.Notifications))
        assertTrue(TeaserItem.InFeedAds !in store.state.teaserItems!!)
        store.accept(HomeFeedIntent.LoadTopicsIntent)
        assertTrue(TeaserItem.InFeedAds !in store.state.teaserItems!!)
    }

    @Test
    fun aTeaserOpensTheArticlesAtItsArticleOrTheOfferWhenLocked() {
        val store = store()
        // The click is for a5 at feed position 4.
        val click = TeaserArticleClick(TeaserItem.Article(articles[4]), 4, articles[4])

        // The same click is sent twice, first unlocked and then locked; the effects must arrive in
        // that order.
        store.accept(HomeFeedIntent.TeaserClicked(click, isSubscriptionRequired = false))
        store.accept(HomeFeedIntent.TeaserClicked(click, isSubscriptionRequired = true))

        assertEquals(
            listOf(
                HomeFeedEffect.OpenArticleDetail(4, (articles + articles).map { it.articleId }),
                HomeFeedEffect.OpenSubscription(SubscriptionTrigger.MEN_EDIT),
            ),
            labels,
        )
    }

    @Test
    fun savingWhileSignedOutAsksToSignIn() {
        val click = TeaserArticleClick(TeaserItem.Article(articles[0]), 0, articles[0])

        // Signed out (isSignedIn answers false): the teaser is first told to refresh, then the
        // login dialog is asked for, with the saved-articles origin.
        store().accept(HomeFeedIntent.SavedArticleClicked(click))

        assertEquals(
            listOf(HomeFeedEffect.NotifyArticleUpdated(0), HomeFeedEffect.ShowLoginDialog(SsoEventOrigin.SavedArticles(Trigger.Teaser))),
            labels,
        )
    }

    @Test
    fun aFailedLoadEndsInTheErrorState() {
        // A failure while fetching the followed topics ends the load in the error state, which
        // keeps the exception's message.
        followed = { throw IllegalStateException("offline") }

        assertEquals("offline", store().state.error?.message)
    }

    @Test
    fun topicsWhoseArticlesFailToLoadStillShowInTheFeed() {
        // Article fetches fail, but the topic carries one article of its own.
        fetched = { throw IllegalStateException("offline") }
        followed = { listOf(HomeFeedItem(news, articles.take(1))) }

        val state = store().state

        // No error is set, and the topic's own article still fills row 1 after its header.
        assertEquals(null, state.error)
        assertEquals(TeaserItem.Article(articles[0]), state.teaserItems!![1])
    }

    /**
     * Only the id varies, in the URL and heading; every other argument is fixed.
     */
    private fun article(id: String) = ArticleUi(
        id, "Jaltevio", "article", "news", "http://localhost/news/$id", null, "Heading $id",
        emptyList(), "news", 1765620000000, null, emptyList(), true, false, false, null,
    )
}
