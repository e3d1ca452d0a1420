/*
 * Exercises audio playback end to end through MainActivity's audioPlayback, sending it playback
 * commands and reading its playback-state and metadata flows. state and playing take the first
 * value each flow gives inside runBlocking, so they read the current state after idle has run the
 * main looper. Tests first open the podcasts flow so the episodes are fetched, then play an
 * episode by media id with a MediaData payload in the extras. Time passes as idle advances the
 * looper by 100 ms per round, and waits such as the end of the last episode are counted in those
 * rounds.
 */
package com.jaltevio.media

import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.jaltevio.domain.model.podcast.MediaData
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.news.R
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NewsStubServer

/** Playback as the app runs it: its player asks the playback service, whose session plays the queue. */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    // The app's news API setting (R.string.base_url) points at this machine's port 8089.
    private val server = NewsStubServer(port = 8089).start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A getter, so every call reads the activity's current audioPlayback rather than a value
     * captured at construction.
     */
    private val player get() = activity.audioPlayback

    @After
    fun stopServer() = server.stop()

    /**
     * By default 20 rounds, which is 2 s of looper time and 400 ms of real sleep.
     */
    private fun idle(times: Int = 20) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun state() = runBlocking { player.getPlaybackState().first() }

    private fun playing() = runBlocking { player.getMetadata().first() }.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)

    /**
     * isShown is false when the view or any ancestor is hidden, so only text the reader could see
     * is collected.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Plays [episodeId] as the episode screen asks for it, once the podcasts tab has fetched the podcasts. */
    private fun playEpisode(episodeId: String) {
        (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController.navigate(navigation.R.id.podcastFlow)
        idle()
        // The extras carry the podcast the id belongs to, here city-hall, whose episodes form the
        // queue the later test skips through.
        player.playFromMediaId(episodeId, bundleOf("media_data_key" to MediaData.Podcast("city-hall")))
        idle()
    }

    @Test
    fun anEpisodePlaysInTheMiniPlayerAndPausesAndGoesOn() {
        playEpisode("ch-2")
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state().state)
        assertEquals("The budget vote", playing())
        assertTrue(texts(activity.findViewById(R.id.mcvMediaMiniPlayer)!!).containsAll(listOf("The budget vote", "City Hall Weekly")))

        player.getTransportControls()!!.pause()
        idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state().state)
        // Two seconds of looper time pass between this read and the next. An unchanged position
        // shows that the player stopped advancing while paused.
        val pausedAt = state().position
        idle()
        assertEquals(pausedAt, state().position)
        player.getTransportControls()!!.play()
        idle()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state().state)
    }

    @Test
    fun theQueueIsThePodcastsEpisodesAndEndsAfterTheLast() {
        playEpisode("ch-2")
        val actions = state().actions
        // The named infix and binds tighter than != in Kotlin, so each side masks one action bit.
        // Skipping forward must be offered from ch-2, and skipping back must not.
        assertTrue(actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L && actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS == 0L)

        player.getTransportControls()!!.skipToNext()
        idle()
        assertEquals("Bridges and budgets", playing())
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state().state)
        // 2200_000 ms is 2200 s, ten seconds before the end of the 2210 s episode.
        player.getTransportControls()!!.seekTo(2200_000)
        idle()
        assertEquals(2200_000L, state().position)

        // The last episode runs out (2210 s): the queue is done and playback stops.
        idle(150)
        // idle(150) gave 15 s of looper time, more than the 10 s left after the seek, so the
        // episode and the queue have ended.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state().state)
    }

    @Test
    fun anArticleThatTheSpeechServiceCannotReadEndsInAnError() {
        player.playFromMediaId("9999", bundleOf("media_data_key" to MediaData.TextToSpeech("", "9999", "Unknown", "Nobody")))
        // 50 rounds give 5 s of looper time for the failed read to reach the playback state.
        idle(50)
        assertEquals(PlaybackStateCompat.STATE_ERROR, state().state)
    }
}
