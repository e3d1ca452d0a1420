/*
 * Tests the My News tab: its chips for latest news, saved articles and followed topics, the list
 * each chip shows, saving from the feed and editing topics. The graph field runs first and clears
 * stored topic choices and saved articles, then the stub server and MainActivity start, so each
 * test begins as a first run. myNews selects the tab and returns its fragment, and shownList reads
 * the inner nav host's current fragment. tap finds visible text or a content description and
 * clicks its nearest clickable ancestor, then idles. Text checks use texts, which skips subtrees
 * that are not VISIBLE but does not look at the parents of the view it starts from.
 */
package com.jaltevio.mynews

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.edit.ui.root.EditRootFragment
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.mynews.ui.latestnews.LatestNewsFragment
import com.jaltevio.mynews.ui.root.MyNewsFragment
import com.jaltevio.savedarticles.ui.SavedArticlesFragment
import com.jaltevio.topic.ui.page.TopicFragment
import com.solrodor.news.MirrorApp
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
import org.robolectric.annotation.Config
import server.NewsStubServer
import teaser.TeaserItem
import teaser.TeaserListAdapter

/** A wide screen, so that every chip is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h1400dp")
class MyNewsTest {
    // The store outlives a test in this process, so each starts from none (first run's topic choice).
    private val graph = ApplicationProvider.getApplicationContext<MirrorApp>().graph.also {
        // writeBlocking finishes before the server and activity fields are set up, because
        // initializers run in order, so the app never sees an earlier test's topics or saved
        // articles.
        it.realm.writeBlocking {
            delete(query(ConfigTopicDbo::class).find())
            delete(query(SavedArticlesDbo::class).find())
        }
    }
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stopServer() = server.stop()

    /**
     * 15 rounds, which is 1.5 s of looper time.
     */
    private fun idle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    private fun myNews(): MyNewsFragment {
        activity.findViewById<BottomNavigationView>(R.id.bnvMain)!!.selectedItemId = navigation.R.id.myNewsFlow
        idle()
        return host().childFragmentManager.fragments.filterIsInstance<MyNewsFragment>().single()
    }

    /**
     * The inner host inside My News, whose primary navigation fragment is the list for the
     * selected chip.
     */
    private fun shownList(myNews: MyNewsFragment): Fragment =
        (myNews.childFragmentManager.findFragmentById(R.id.frMyNewsNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun chips(myNews: MyNewsFragment) = texts(myNews.requireView().findViewById<RecyclerView>(R.id.rvMyNewsChips)!!)

    private fun tap(view: View, text: String) {
        fun find(v: View): View? = when {
            // Hidden views and everything under them are skipped, so only text on screen can be
            // tapped.
            v.visibility != View.VISIBLE -> null
            (v is TextView && v.text.toString() == text) || v.contentDescription?.toString() == text -> v
            // The search is depth-first in child order and the first match wins, so among equal
            // texts the one earliest in the tree is tapped.
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var target = find(view)!!
        // The match is often a label inside a clickable row or button, so the walk goes up to the
        // first clickable ancestor.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        idle()
    }

    private fun signIn() = runBlocking {
        graph.accountService.login("reader@example.com", "reading-time", SsoEventOrigin.LatestNews(Trigger.Screen))
        // Three idle calls, 4.5 s of looper time, for the login to reach the screens.
        repeat(3) { idle() }
    }

    @Test
    fun latestNewsAsksToChooseTopicsSignedOutAndListsTheNewsNewestFirstOnceSignedIn() {
        val myNews = myNews()
        // Signed out with no stored choice, the chips show the two fixed entries followed by the
        // News and Sport topics.
        assertEquals(listOf("Latest news", "Saved articles", "News", "Sport"), chips(myNews))
        assertTrue(shownList(myNews) is LatestNewsFragment)
        assertTrue("Choose topics" in texts(shownList(myNews).requireView()))

        tap(shownList(myNews).requireView(), "Choose topics")
        // Choosing topics while signed out opens the sign-in container over the tab.
        assertTrue(host().childFragmentManager.fragments.any { it is AuthContainerFragment })
        signIn()

        val newestFirst = listOf("Libraries open late this winter", "Harbour bridge reopens after repairs", "Derby ends in a draw", "Council passes budget by one vote")
        // Filtering keeps only these headings, in the order the list shows them.
        assertEquals(newestFirst, texts(shownList(myNews).requireView()).filter { it in newestFirst })
    }

    @Test
    fun aSavedArticleIsListedAndRemovingItCanBeUndone() {
        val myNews = myNews()
        tap(shownList(myNews).requireView(), "Choose topics")
        signIn()
        // The first visible Save belongs to the newest article, which is why that heading is the
        // one found in the saved list below.
        tap(shownList(myNews).requireView(), "Save")

        tap(myNews.requireView(), "Saved articles")
        val saved = shownList(myNews)
        assertTrue(saved is SavedArticlesFragment)
        assertTrue("Libraries open late this winter" in texts(saved.requireView()))

        // Tapping the Saved toggle removes the article and leaves the empty-state text.
        tap(saved.requireView(), "Saved")
        assertTrue("You have no saved articles yet. Tap Save on an article to keep it here." in texts(saved.requireView()))
        // Undo is searched from the window's decor view, outside the fragment's own view.
        tap(activity.window.decorView, "Undo")
        assertTrue("Libraries open late this winter" in texts(saved.requireView()))
    }

    @Test
    fun savingOnTheHomeFeedMarksTheTeaserSavedAndTheNextTapRemovesIt() {
        signIn()
        val feed = activity.findViewById<RecyclerView>(R.id.rvHomeFeedFragment)!!
        // The teaser takes one tap a second, counted from when it is shown.
        fun tapHarbourBridge(text: String) = (feed.adapter as TeaserListAdapter).currentList
            .indexOfFirst { it is TeaserItem.Article && it.article.articleId == "1001" }
            .let { feed.scrollToPosition(it); idle(); Thread.sleep(1000); tap(feed.findViewHolderForAdapterPosition(it)!!.itemView, text) }
        // Whether the feed shows the teaser saved, once the feed has read its articles again.
        fun harbourBridgeSaved(expected: Boolean): Boolean {
            // Up to 20 reads of the adapter's list with an idle between them, returning as soon as
            // the flag matches. A timeout returns the opposite of expected, so both the assertTrue
            // for true and the assertFalse for false fail only then.
            repeat(20) {
                val saved = (feed.adapter as TeaserListAdapter).currentList.filterIsInstance<TeaserItem.Article>().single { it.article.articleId == "1001" }.article.isSaved
                if (saved == expected) return saved
                idle()
            }
            return !expected
        }
        tapHarbourBridge("Save")
        assertTrue(harbourBridgeSaved(true))
        // One stored SavedArticlesDbo, since the graph field emptied them before the test.
        assertEquals(1, graph.realm.query(SavedArticlesDbo::class).find().size)

        tapHarbourBridge("Saved")
        assertFalse(harbourBridgeSaved(false))
        assertEquals(0, graph.realm.query(SavedArticlesDbo::class).find().size)
    }

    @Test
    fun editedTopicsReachTheChipsAndAGoneTopicsChipFallsBackToLatestNews() {
        val myNews = myNews()
        tap(shownList(myNews).requireView(), "Choose topics")
        signIn()
        // Searched within the chip list, so the Sport chip is tapped rather than any other Sport
        // text.
        tap(myNews.requireView().findViewById(R.id.rvMyNewsChips)!!, "Sport")
        assertTrue(shownList(myNews) is TopicFragment)

        tap(myNews.requireView(), "Edit")
        val edit = host().childFragmentManager.fragments.filterIsInstance<EditRootFragment>().single().requireView()
        // Each row has Remove, and only the second topic has an Up control.
        assertEquals(listOf("News", "Remove", "Sport", "Up", "Remove"), texts(edit.findViewById(R.id.rvManageTopics)!!))
        // Child 1 is the Sport row, so its Remove is the one tapped.
        tap(edit.findViewById<RecyclerView>(R.id.rvManageTopics)!!.getChildAt(1), "Remove")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        val back = host().childFragmentManager.fragments.filterIsInstance<MyNewsFragment>().single()
        assertEquals(listOf("Latest news", "Saved articles", "News"), chips(back))
        // The removed topic's chip had been selected, so the list falls back to Latest news.
        assertTrue(shownList(back) is LatestNewsFragment)

        tap(back.requireView(), "Edit")
        val again = host().childFragmentManager.fragments.filterIsInstance<EditRootFragment>().single().requireView()
        tap(again, "Add topics")
        // Sport is tapped in the add list to follow it again, which brings back its chip.
        tap(again.findViewById(R.id.rvAddTopics)!!, "Sport")
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(listOf("Latest news", "Saved articles", "News", "Sport"), chips(host().childFragmentManager.fragments.filterIsInstance<MyNewsFragment>().single()))
    }
}
