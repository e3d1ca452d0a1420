/*
 * Opens a puzzle by navigating MainActivity's nav controller with the OpenPuzzle directions, which
 * carry a puzzle URL on the stub server and a title. It then checks that the puzzle page shows
 * that title and loads that URL in its WebView. lastLoadedUrl comes from Robolectric's WebView
 * shadow, which records the URL without rendering it.
 */
package com.jaltevio.puzzles

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.puzzles.ui.PuzzleArticleFragment
import navgraph.NavGraphDirections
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

@RunWith(RobolectricTestRunner::class)
class PuzzlePageTest {
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stopServer() = server.stop()

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

    @Test
    fun aPuzzleOpensItsPageTitledWithItsName() {
        // As a puzzle teaser on a topic page opens it.
        host().navController.navigate(NavGraphDirections.OpenPuzzle("http://localhost:8089/puzzles/3001-daily-crossword", "Daily crossword"))
        // 20 rounds, 2 s of looper time, for the navigation to finish and the page's view to be
        // created.
        idle()

        // single fails unless exactly one PuzzleArticleFragment is among the host's child
        // fragments.
        val page = host().childFragmentManager.fragments.filterIsInstance<PuzzleArticleFragment>().single().requireView()
        assertEquals("Daily crossword", page.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("http://localhost:8089/puzzles/3001-daily-crossword", shadowOf(page.findViewById<WebView>(R.id.wvPuzzle)).lastLoadedUrl)
    }
}
