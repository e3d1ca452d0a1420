/*
 * Checks, on Robolectric with a local stub of the news API, that starting MainActivity shows the
 * home feed and that a topic's footer row leads to that topic's page and back again. Each test
 * gets a fresh server and a fresh activity from the field initializers, which run before the test
 * method, and @After stops the server. The app loads in the background, so the helpers poll.
 * awaitRows advances the main looper and sleeps until the feed's adapter has rows, and rowsOf then
 * reads the adapter's current list of TeaserItem values.
 */
package com.jaltevio.main.ui.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.topic.ui.page.TopicFragment
import com.solrodor.news.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
class AppStartTest {
    // The app's news API setting (R.string.base_url) points at this machine's port 8089.
    private val server = NewsStubServer(port = 8089).start()
    /**
     * Declared after the server, so the stub is already listening when setup() creates, starts and
     * resumes the activity and its first fetches go out.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stopServer() = server.stop()

    /** The number of rows of [list] once its loads have come in. */
    private fun awaitRows(list: RecyclerView): Int {
        // Polls up to 100 times. Each round runs 100 ms of main-looper time plus a 20 ms real
        // sleep for the background threads, so an empty list gives up after about 10 s of looper
        // time and returns 0.
        repeat(100) {
            if ((list.adapter?.itemCount ?: 0) > 0) return list.adapter!!.itemCount
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return 0
    }

    /**
     * An empty result when nothing loaded, so the assertions report a mismatch rather than failing
     * on the adapter cast.
     */
    private fun rowsOf(list: RecyclerView): List<TeaserItem> =
        if (awaitRows(list) > 0) (list.adapter as TeaserListAdapter).currentList else emptyList()

    /** The texts shown in [view] and the views below it. */
    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLauncherOpensTheHomeFeedWithTheEditionsTopics() {
        val list = activity.findViewById<RecyclerView>(R.id.rvHomeFeedFragment)!!
        val rows = rowsOf(list)

        assertEquals(listOf("News", "Sport"), rows.filterIsInstance<TeaserItem.TopicHeader>().map { it.name })
        // Each topic's articles, fetched from the news API and stored, in the API's order.
        assertEquals(
            listOf("Harbour bridge reopens after repairs", "Council passes budget by one vote", "Libraries open late this winter",
                "Derby ends in a draw", "Course record falls at city marathon"),
            rows.filterIsInstance<TeaserItem.Article>().map { it.article.heading },
        )
        // The rows are on screen: the first topic's heading leads the list.
        assertEquals("News", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
    }

    @Test
    fun aTopicsEndOpensTheTopicsPage() {
        val feed = activity.findViewById<RecyclerView>(R.id.rvHomeFeedFragment)!!
        // indexOf matches by equals, so the footer must equal one built from the same name and
        // key. If it is absent, end is -1 and the test fails before the click.
        val end = rowsOf(feed).indexOf(TeaserItem.TopicFooter("Sport", "sport"))
        // Scrolling first gets the footer's row laid out, since findViewHolderForAdapterPosition
        // only returns rows that are attached.
        feed.scrollToPosition(end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        feed.findViewHolderForAdapterPosition(end)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val host = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        // The nav host's primary navigation fragment is the current destination, and the cast
        // fails unless the click navigated to a TopicFragment.
        val page = host.childFragmentManager.primaryNavigationFragment as TopicFragment
        assertEquals("sport", page.topicKey)
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvTopicFragment)!!
        assertEquals(2, awaitRows(list))
        assertTrue("Derby ends in a draw" in textsIn(list))

        // Back on the home feed, its new view shows the feed again.
        activity.onBackPressedDispatcher.onBackPressed()
        // A full second of looper time, ten times the idle after the click, so the pop and the
        // home feed's new view and adapter are in place before findViewById runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val feedAgain = activity.findViewById<RecyclerView>(R.id.rvHomeFeedFragment)!!
        assertTrue(awaitRows(feedAgain) > 0)
        assertTrue("Derby ends in a draw" in textsIn(feedAgain))
    }
}
