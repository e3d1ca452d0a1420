/*
 * Runs the Puzzles tab under Robolectric against a local stub news server. The splash screen runs
 * first so the app config loads. Then the main activity starts, the nav controller opens the
 * puzzles flow, and the test reads the puzzle list from the screen's own PuzzlesViewModel. The
 * test sends OpenPuzzles events straight to that view model and checks where navigation lands: the
 * article screen for an open puzzle, or the subscription nag dialog for a locked one until the
 * app's subscriptions are marked subscribed. Each step is followed by idle(), so background work
 * and server replies arrive before the assertions run.
 */
package com.jaltevio.puzzles

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.main.ui.splash.SplashActivity
import com.jaltevio.puzzles.ui.Puzzle
import com.jaltevio.puzzles.ui.PuzzlesEvent
import com.jaltevio.puzzles.ui.PuzzlesUiState
import com.jaltevio.puzzles.ui.PuzzlesViewModel
import com.solrodor.news.MirrorApp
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
class PuzzlesTabTest {
    // The app's news API setting (R.string.base_url) points at this machine's port 8089.
    private val server = NewsStubServer(port = 8089).start()

    /**
     * JUnit builds a new instance per test and each instance binds the same port, so the server
     * must stop after every test.
     */
    @After
    fun stopServer() = server.stop()

    /**
     * Twenty rounds of 100 ms of main-looper clock (about 2 s simulated). The short real sleep in
     * each round lets work on other threads finish and post back to the main thread.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The Puzzles tab as the bottom bar opens it, once the app config (which has the puzzle page's address) is in. */
    private fun puzzlesTab(): MainActivity {
        // The splash is only set up and then dropped; what matters is the config it loads, which
        // the puzzles screen needs.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigates straight to the flow id from the navigation module's R, rather than through
        // the bottom bar's views.
        navController(activity).navigate(navigation.R.id.puzzlesFlow)
        idle()
        return activity
    }

    /**
     * Looked up on each call, because the nav host fragment only exists once setup has run.
     */
    private fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    /** The tab's list once it has come in: the puzzles, as its screen gets them. */
    private fun puzzles(activity: MainActivity): Pair<PuzzlesViewModel, List<Puzzle>> {
        // The host's primary navigation fragment is the screen now shown, which is the puzzles
        // screen after puzzlesTab(); `!!` fails the test if none is set.
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        // A ViewModelProvider on that same fragment returns the instance the screen already holds,
        // so the test sees and drives the screen's own state.
        val viewModel = ViewModelProvider(screen)[PuzzlesViewModel::class.java]
        // Polls up to 20 times (about 2 s of clock each) for ReadyState; if it never arrives, the
        // cast on the next line throws and the test fails.
        repeat(20) { if (viewModel.uiState.value !is PuzzlesUiState.ReadyState) idle() }
        return viewModel to (viewModel.uiState.value as PuzzlesUiState.ReadyState).puzzles
    }

    @Test
    fun thePuzzlePagesPuzzlesOpenTheirPageAndALockedOneAsksForASubscription() {
        val activity = puzzlesTab()
        val (list, puzzles) = puzzles(activity)
        // The order is fixed by the stub server's data; the names are later used to pick puzzles
        // out of this list.
        assertEquals(listOf("Daily crossword", "Sudoku"), puzzles.map { it.name })
        // Skips the list's views and sends the event directly, so only the view model's handling
        // and the navigation it triggers are exercised.
        fun open(name: String) {
            list.onEvent(PuzzlesEvent.OpenPuzzles(puzzles.first { it.name == name }))
            idle()
        }
        open("Sudoku")
        assertEquals(R.id.puzzleArticleFragment, navController(activity).currentDestination?.id)
        // Returns to the list, so the next open starts from the same destination.
        navController(activity).popBackStack()
        idle()

        // The daily crossword is for subscribers: without a subscription it brings the offer.
        open("Daily crossword")
        assertEquals(R.id.softNagDialogFragment, navController(activity).currentDestination?.id)
        navController(activity).popBackStack()
        idle()
        // Flips the subscription state held in the application's graph. The same puzzle then opens
        // its page, which shows the lock is checked at the time of opening.
        ApplicationProvider.getApplicationContext<MirrorApp>().graph.subscriptions.setSubscribed(true)
        open("Daily crossword")
        assertEquals(R.id.puzzleArticleFragment, navController(activity).currentDestination?.id)
    }
}
