/*
 * Boots the main activity under Robolectric against a local news server, navigates straight to the
 * podcast flow and lets the main looper and background work run. It then walks every Compose root
 * in the window and gathers the text of all semantics nodes, checking that a channel title from
 * the server appears. The server starts when the test instance is built and stops after each test.
 */
package app.podcast

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.news.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

@RunWith(RobolectricTestRunner::class)
class PodcastsTabTest {
    /**
     * Started in a field initializer, so it is already listening when the activity on the next
     * line is created and begins loading.
     */
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stopServer() = server.stop()

    /**
     * Runs twenty rounds of 100 ms of looper time plus 20 ms of real sleep, about two seconds of
     * scheduled UI time in all. The real sleep gives work on other threads, such as network calls,
     * time to post results back to the main looper before the next round.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * Depth-first search of the view tree for Compose hosts. A host is returned without looking
     * further inside it, and plain views contribute nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unmerged semantics, so each text node is reported on its own rather than folded into a
     * clickable parent.
     */
    private fun nodes() = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /**
     * A node's Text property is a list of annotated strings, so it is flattened into plain
     * strings; nodes without text add nothing.
     */
    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun thePodcastsTabListsTheChannelsFromTheNewsApi() {
        // The tab's destination, as the bottom bar opens it once the app config turns the tab on.
        (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController.navigate(navigation.R.id.podcastFlow)
        idle()
        // The full text list is the failure message, so a miss shows what the screen did render.
        assertTrue(texts().toString(), "City Hall Weekly" in texts())
    }
}
