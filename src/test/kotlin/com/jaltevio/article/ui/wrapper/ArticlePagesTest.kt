package com.jaltevio.article.ui.wrapper

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.article.viewholder.ArticleCoverClickHolder
import app.article.viewholder.ArticleCoverHolder
import app.article.viewholder.ArticleToolbarHolder
import app.article.viewholder.CommentCountViewHolder
import app.article.viewholder.EmbeddedContentHolder
import app.article.viewholder.FactboxViewHolder
import app.article.viewholder.ParagraphViewHolder
import app.articledetail.ArticleDetailFragment
import com.jaltevio.article.ui.comments.VfCommentsFragment
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.gallery.detail.PhotoDetailFragment
import com.jaltevio.subscription.softnag.SoftNagDialogFragment
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.main.ui.splash.SplashActivity
import com.jaltevio.video.jwplayer.JwPlayerFragment
import com.jwplayer.pub.view.JWPlayerView
import com.solrodor.news.MirrorApp
import com.jaltevio.topic.ui.homefeed.HomeFeedFragment
import com.jaltevio.topic.ui.page.TopicFragment
import com.solrodor.news.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer
import teaser.TeaserItem
import teaser.TeaserListAdapter

@RunWith(RobolectricTestRunner::class)
class ArticlePagesTest {
    // The app's news API setting (R.string.base_url) points at this machine's port 8089.
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stopServer() = server.stop()

    private fun idle(times: Int = 10) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    private fun screen() = host().childFragmentManager.primaryNavigationFragment!!

    /** Taps the teaser of [headline] on the home feed, once the feed has it. */
    private fun tapTeaser(headline: String) {
        val feed = activity.findViewById<RecyclerView>(R.id.rvHomeFeedFragment)!!
        repeat(100) {
            val position = (feed.adapter as? TeaserListAdapter)?.currentList.orEmpty()
                .indexOfFirst { it is TeaserItem.Article && it.article.heading == headline }
            if (position >= 0) {
                feed.scrollToPosition(position)
                idle(1)
                return feed.findViewHolderForAdapterPosition(position)!!.itemView.performClick().let { idle() }
            }
            idle(1)
        }
        error("no teaser of $headline")
    }

    /** Whether the store has [articleId] read, once the page's read mark (a second after it shows) has had time to land. */
    private fun isRead(articleId: String): Boolean {
        idle(12)
        return ApplicationProvider.getApplicationContext<MirrorApp>().graph.realm
            .query(com.jaltevio.data.news.db.article.ArticleDbo::class, "id == $0", articleId).first().find()!!.isRead
    }

    /** The page of [articleId] once its rows have come in: its list of rows. */
    private fun page(wrapper: ArticleWrapperFragment, articleId: String): RecyclerView {
        repeat(100) {
            val page = wrapper.childFragmentManager.fragments.filterIsInstance<ArticleDetailFragment>()
                .firstOrNull { it.arguments?.getParcelable<com.jaltevio.domain.model.ArticleUi>("articleUi")?.articleId == articleId && it.view != null }
            val rows = page?.requireView()?.findViewById<RecyclerView>(R.id.rvArticleDetail)
            if (rows != null && (rows.adapter?.itemCount ?: 0) > 3) return rows.also { idle(3) }
            idle(1)
        }
        error("no page of article $articleId")
    }

    /** Every row of [rows], laid out in turn: the holders and what they show. */
    private fun allRows(rows: RecyclerView): List<RecyclerView.ViewHolder> =
        (0 until rows.adapter!!.itemCount).map { position ->
            rows.scrollToPosition(position)
            idle(1)
            rows.findViewHolderForAdapterPosition(position)!!
        }

    @Test
    fun aTeaserOpensItsArticleAndSwipingGoesThroughTheFeedsArticles() {
        // A subscriber, whom the metered paywall leaves alone, whatever app config earlier tests saved.
        ApplicationProvider.getApplicationContext<MirrorApp>().graph.subscriptions.setSubscribed(true)
        // The store outlives a test: articles that earlier tests read start unread again.
        ApplicationProvider.getApplicationContext<MirrorApp>().graph.realm.writeBlocking {
            query(com.jaltevio.data.news.db.article.ArticleDbo::class).find().forEach { it.isRead = false }
        }
        tapTeaser("Harbour bridge reopens after repairs")
        val wrapper = screen() as ArticleWrapperFragment
        val pager = wrapper.requireView().findViewById<ViewPager2>(R.id.vpArticleDetail)!!
        // The pager holds the feed's articles in the feed's order, opened on the tapped one.
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        val shown = allRows(page(wrapper, "1001")).flatMap { texts(it.itemView) }
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "Harbour bridge reopens after repairs", "By Mira Holt", "The bridge opened to cars at dawn.",
            "Engineers finished the deck ahead of schedule.", "Transport",
        )))

        // Only the page shown counts as read, not its neighbour that the pager loads beside it.
        assertTrue(isRead("1001"))
        assertFalse(isRead("1002"))

        pager.currentItem = 1
        idle()
        assertTrue("Council passes budget by one vote" in texts(page(wrapper, "1002")))
        assertTrue(isRead("1002"))

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(screen() is HomeFeedFragment)
    }

    @Test
    fun aSignedInReaderWithoutASubscriptionMeetsAnAdvertPageAfterTheConfigsSwipeFrequency() {
        // The stand-in's app config, which the splash screen saves, puts an advert after every
        // three articles.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        runBlocking {
            ApplicationProvider.getApplicationContext<MirrorApp>().graph.accountService
                .login("reader@example.com", "reading-time", SsoEventOrigin.MyAccount(Trigger.Screen))
        }
        idle()
        tapTeaser("Harbour bridge reopens after repairs")
        val wrapper = screen() as ArticleWrapperFragment
        val pager = wrapper.requireView().findViewById<ViewPager2>(R.id.vpArticleDetail)!!
        // The feed's five articles with two advert pages among them; the next page is an article.
        assertEquals(7, pager.adapter!!.itemCount)
        pager.currentItem += 1
        idle()
        assertTrue("Council passes budget by one vote" in texts(page(wrapper, "1002")))
    }

    @Test
    fun aMeteredReaderSeesTheFreeArticlesLeftAndTheSoftNagAtThePromptsAllowance() {
        // The stand-in's app config, which the splash screen saves, meters a signed-out reader at 3
        // articles a month, with the soft nag at 2.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        tapTeaser("Harbour bridge reopens after repairs")
        val wrapper = screen() as ArticleWrapperFragment
        // Both wait until the reader has scrolled through a quarter of the article.
        page(wrapper, "1001").scrollBy(0, 1000)
        idle(15)
        val meter = texts(wrapper.requireView().findViewById<View>(R.id.mpvArticleDetail)!!)
        assertTrue(meter.toString(), "2 of 3 free articles left (1 month)" in meter)
        assertTrue(host().childFragmentManager.fragments.none { it is SoftNagDialogFragment })

        wrapper.requireView().findViewById<ViewPager2>(R.id.vpArticleDetail)!!.currentItem = 1
        page(wrapper, "1002").scrollBy(0, 1000)
        idle(15)
        val nag = host().childFragmentManager.fragments.filterIsInstance<SoftNagDialogFragment>().single()
        assertTrue("You have read 2 free articles this month." in texts(nag.requireView()))
        nag.requireView().findViewById<View>(R.id.closeButton)!!.performClick()
        idle()
        assertTrue(host().childFragmentManager.fragments.none { it is SoftNagDialogFragment })
        assertTrue(screen() is ArticleWrapperFragment)
    }

    @Test
    fun comingBackToAnArticlesPageDoesNotCountItAgain() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        tapTeaser("Derby ends in a draw")
        page(screen() as ArticleWrapperFragment, "2001").scrollBy(0, 1000)
        idle(15)
        allRows(page(screen() as ArticleWrapperFragment, "2001")).single { it is ArticleCoverHolder }.itemView.performClick()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        val wrapper = screen() as ArticleWrapperFragment
        page(wrapper, "2001").scrollBy(0, 1000)
        idle(15)
        assertTrue(host().childFragmentManager.fragments.none { it is SoftNagDialogFragment })
        val meter = texts(wrapper.requireView().findViewById<View>(R.id.mpvArticleDetail)!!)
        assertTrue(meter.toString(), "2 of 3 free articles left (1 month)" in meter)
    }

    @Test
    fun eachContentBlockGetsItsRowAndATagOpensItsPage() {
        tapTeaser("Harbour bridge reopens after repairs")
        val rows = allRows(page(screen() as ArticleWrapperFragment, "1001"))

        assertEquals(2, rows.count { it is ParagraphViewHolder })
        assertTrue(texts(rows.single { it is FactboxViewHolder }.itemView).contains("Key facts"))
        assertEquals(1, rows.count { it is EmbeddedContentHolder })
        // The image after the paragraphs, with its caption; the lead image heads the page instead.
        assertTrue(texts(rows.single { it is ArticleToolbarHolder }.itemView).contains("The new deck"))

        rows.first().itemView.findViewById<View>(designsystem.IdResources.btnArticleDetailTag)!!.performClick()
        idle()
        assertEquals("tag_1", (screen() as TopicFragment).topicKey)
    }

    @Test
    fun aSubscribersArticleIsLockedForAReaderWithoutOne() {
        tapTeaser("Harbour bridge reopens after repairs")
        val wrapper = screen() as ArticleWrapperFragment
        wrapper.requireView().findViewById<ViewPager2>(R.id.vpArticleDetail)!!.currentItem = 1
        idle()

        val shown = allRows(page(wrapper, "1002")).flatMap { texts(it.itemView) }
        assertTrue(shown.toString(), "Subscribe to read on" in shown)
        // Its opening shows; the rest waits behind the paywall.
        assertTrue("Councillors voted 21 to 20." in shown)
        assertTrue("Bus fares stay frozen for another year." !in shown)
    }

    @Test
    fun aGalleryCoverOpensItsPhotosOneAtATime() {
        tapTeaser("Derby ends in a draw")
        allRows(page(screen() as ArticleWrapperFragment, "2001")).single { it is ArticleCoverHolder }.itemView.performClick()
        idle()

        val photos = (screen() as PhotoDetailFragment).requireView()
        assertTrue(texts(photos).containsAll(listOf("Photo 1 of 2", "Kick-off in the rain", "Sam Lee")))
        photos.findViewById<ViewPager2>(R.id.vpPhotoDetail)!!.currentItem = 1
        idle()
        assertTrue(texts(photos).containsAll(listOf("Photo 2 of 2", "The late equaliser")))
    }

    @Test
    fun aVideoCoverOpensTheVideoWhichTheEditionHasNoLicenceToPlay() {
        tapTeaser("Libraries open late this winter")
        allRows(page(screen() as ArticleWrapperFragment, "1003")).single { it is ArticleCoverClickHolder }.itemView.performClick()
        idle()

        val video = (screen() as JwPlayerFragment).requireView()
        val player = video.findViewById<JWPlayerView>(R.id.videoView)!!
        // The player is set up with the video the app found for the article.
        assertEquals("http://localhost:8089/videos/lib-tour.mp4", player.player.config!!.playlist.single().file)
        // With no licence the player refuses; the app takes its loading view and the player away.
        assertEquals("Invalid license key", (player.getChildAt(0) as TextView).text.toString())
        assertEquals(View.GONE, video.findViewById<View>(R.id.statusView)!!.visibility)
        assertEquals(View.INVISIBLE, player.visibility)
    }

    @Test
    fun theCommentCountOpensTheArticlesCommentsForASubscriber() {
        ApplicationProvider.getApplicationContext<MirrorApp>().graph.subscriptions.setSubscribed(true)
        tapTeaser("Harbour bridge reopens after repairs")
        val count = allRows(page(screen() as ArticleWrapperFragment, "1001")).single { it is CommentCountViewHolder }.itemView
        assertEquals(listOf("12 comments"), texts(count))
        count.performClick()
        idle(20)

        val comments = (screen() as VfCommentsFragment).requireView().findViewById<WebView>(R.id.wvComments)!!
        assertEquals(
            "http://webviews.localhost:8089/news/1001-harbour-bridge-reopens?service=standalone&configSection=vf-comments&vf-containerid=jaltevio-prod-1001",
            shadowOf(comments).lastLoadedUrl,
        )

        // Commenting signed out: the page asks the app for a sign-in, and the sign-in sheet opens.
        shadowOf(comments).webViewClient.shouldOverrideUrlLoading(comments, "internalnotification://login")
        idle(20)
        assertTrue(host().childFragmentManager.fragments.any { it is AuthContainerFragment })
    }

    @Test
    fun theArticleDeepLinkOpensTheSameScreens() {
        host().navController.navigate(Uri.parse("app://article/2001"))
        shadowOf(Looper.getMainLooper()).idle()
        // Another article's failure, while this one is awaited, leaves it to open in place.
        runBlocking { events.AnalyticsEvents.emit(events.AnalyticsEvent.TrackingEvent("2999", IllegalStateException())) }
        idle(20)

        val wrapper = screen() as ArticleWrapperFragment
        assertTrue(host().navController.previousBackStackEntry?.destination?.id != R.id.articleWrapperFragment)
        repeat(50) { if (wrapper.childFragmentManager.fragments.isEmpty()) idle(1) }
        val page = wrapper.childFragmentManager.fragments.filterIsInstance<ArticleDetailFragment>().single()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rvArticleDetail)!!
        repeat(50) { if ((rows.adapter?.itemCount ?: 0) < 3) idle(1) }
        assertTrue(texts(rows).toString(), "Derby ends in a draw" in texts(rows))
    }

    @Test
    fun theListenButtonHasTheSpeechServiceReadTheArticleAloudInTheMiniPlayer() {
        // The app config, which offers listening to articles.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        tapTeaser("Libraries open late this winter")
        val rows = page(screen() as ArticleWrapperFragment, "1003")
        val at = allRows(rows).indexOfFirst { it.itemView.findViewById<View>(R.id.btnActionBarListen) != null }
        fun listen(): TextView {
            rows.scrollToPosition(at)
            idle(1)
            return rows.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<TextView>(R.id.btnActionBarListen)!!
        }
        assertEquals("Listen", listen().text.toString())
        listen().performClick()
        idle(3)
        assertEquals("Loading", listen().text.toString())
        // The service generates the audio; the status is asked for every 3 s until it is done.
        idle(80)
        assertEquals("Pause", listen().text.toString())
        assertTrue(texts(activity.findViewById(R.id.mcvMediaMiniPlayer)!!).contains("Libraries open late this winter"))
        listen().performClick()
        idle()
        assertEquals("Listen", listen().text.toString())
    }
}
