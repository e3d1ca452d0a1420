package com.jaltevio.main.ui.main

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.news.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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

    @After
    fun stopServer() = server.stop()

    @Test
    fun theLauncherOpensTheHomeFeedWithTheEditionsTopics() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvHomeFeedFragment)!!
        repeat(100) {
            if ((list.adapter?.itemCount ?: 0) > 0) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val rows = (list.adapter as TeaserListAdapter).currentList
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
}
