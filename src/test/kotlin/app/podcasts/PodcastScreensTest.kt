/*
 * Exercises the podcast screens at three levels. View models are built over a Realm-backed
 * repository that reads a local news server through Retrofit and Moshi. An episode view model is
 * driven by a recording player, and the Compose grid and episode list are rendered in a bare
 * activity. View-model tests poll a StateFlow until a condition holds, because the repository does
 * real network and database work off the test thread. Main is swapped for an unconfined test
 * dispatcher before each test and restored after it, and the server is stopped after each test.
 */
package app.podcasts

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.data.RealmPodcastRepository
import app.episode.ui.EpisodeUiState
import app.episode.ui.GetEpisodePlaybackStateUseCase
import app.episode.ui.GetPlayingEpisodeIdUseCase
import app.episode.ui.PodcastEpisodeViewModel
import app.news.ConnectivityChecker
import app.theme2.applyTheme
import com.jaltevio.domain.model.podcast.MediaData
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo
import com.jaltevio.data.news.db.config.RealmAppConfigRepository
import com.jaltevio.data.news.remote.NewsApi
import com.squareup.moshi.Moshi
import config.EditionFlavorConfig
import io.realm.kotlin.Realm
import json.JsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import mediaplayer.PlaybackController
import model.PodcastItem
import model.toPodcastDetails
import org.robolectric.Robolectric
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import podcast.episodes.EpisodesUiState
import podcast.episodes.PodcastEpisodesList
import podcast.episodes.PodcastEpisodesViewModel
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer

/** The podcasts grid and a podcast's episode list, from the stand-in server's podcasts. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PodcastScreensTest {

    /**
     * An empty compose rule hosts no content itself: the UI tests set content on their own
     * Robolectric activities, and the rule only finds and drives their nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = NewsStubServer().start()
    /**
     * Shared by the podcast repository and the config repository, so the config saved in setUp and
     * the podcasts loaded by the repository are both read from this one store.
     */
    private val realm = Realm()
    /**
     * The JSON adapter factory is registered with Moshi so the server's responses decode into the
     * API models. The offline repository further down leaves it out and never gets a response to
     * decode.
     */
    private val repository = RealmPodcastRepository(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build())).build()
            .create(NewsApi::class.java),
        realm,
        EditionFlavorConfig(ApplicationProvider.getApplicationContext()),
    )
    private val config = RealmAppConfigRepository(realm)

    @Before
    fun setUp() = runBlocking {
        // Set before any view model launches on viewModelScope, which runs on Main. The unconfined
        // dispatcher starts those launches at once on the calling thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Saving a config with a podcast feature tab gives the grid its title and subtitle, which
        // the first test reads back as the pair "Podcasts" to "Our shows".
        config.saveAppConfig(AppConfigDbo().apply {
            featureTabs = FeatureTabsDbo().apply { podcast = FeatureTabsDbo.FeatureDbo("Podcasts", "Our shows") }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        Dispatchers.resetMain()
    }

    /**
     * Checks the current value every 20 ms until the predicate holds or 10 seconds pass, then
     * returns whatever value is current. A timeout therefore shows up as a failed assertion on
     * that value rather than as an exception.
     */
    private fun <T> StateFlow<T>.settled(isDone: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (!isDone(value) && System.currentTimeMillis() < end) Thread.sleep(20)
        return value
    }

    @Test
    fun theGridShowsTheTabsTitleAndEachPodcastAndFailsWhenNothingCanBeLoaded() {
        val viewModel = PodcastsViewModel(config, repository)
        // Waiting for isLoading to clear covers both the config read and the podcasts fetch.
        val loaded = viewModel.uiState.settled { !it.isLoading }
        assertEquals("Podcasts" to "Our shows", loaded.title to loaded.subtitle)
        assertEquals(listOf("city-hall" to "City Hall Weekly", "final-whistle" to "Final Whistle"), loaded.podcasts.map { it.id to it.title })
        // Image paths from the server must come back as absolute URLs under the server's base URL.
        assertEquals("${server.baseUrl}images/city-hall.png", loaded.podcasts.first().image)
        viewModel.onRefreshClicked()
        // A refresh must reload and end with an equal list, so the podcasts neither vanish nor
        // repeat.
        assertEquals(loaded.podcasts, viewModel.uiState.settled { !it.isLoading }.podcasts)

        // The server is stopped and a fresh Realm holds neither config nor cached podcasts, so
        // nothing can come from network or store. That must end in the failed state with an empty
        // list.
        server.stop()
        val emptyStore = Realm()
        val offline = RealmPodcastRepository(
            Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(MoshiConverterFactory.create()).build().create(NewsApi::class.java),
            emptyStore, EditionFlavorConfig(ApplicationProvider.getApplicationContext()),
        )
        val failed = PodcastsViewModel(RealmAppConfigRepository(emptyStore), offline).uiState.settled { !it.isLoading }
        assertTrue(failed.isLoadingFailed)
        assertEquals(emptyList<Any>(), failed.podcasts)
    }

    @Test
    fun aPodcastsEpisodesAreListedAndAnUnknownPodcastIsALoadError() = runBlocking {
        // Collects the podcast flow to completion first, so the repository has loaded the podcasts
        // before the view models below look them up by id.
        repository.getPodcasts().launchIn(this).join()

        // Builds the view model with the navigation argument under the podcastId key and collects
        // its state in the view model's own scope. It then waits for any state other than Loading.
        fun episodesOf(podcastId: String): EpisodesUiState {
            val viewModel = PodcastEpisodesViewModel(SavedStateHandle(mapOf("podcastId" to podcastId)), repository)
            viewModel.uiState().launchIn(viewModel.viewModelScope)
            return viewModel.uiState().settled { it != EpisodesUiState.Loading }
        }

        val details = (episodesOf("city-hall") as EpisodesUiState.PodcastWithEpisodes).data
        assertEquals("City Hall Weekly", details.podcast.title)
        assertEquals(listOf("The budget vote", "Bridges and budgets"), details.episodes.map { it.title })
        // The first episode's date and length as the episode list formats them.
        assertEquals(listOf("2025-12-12", "28 min"), details.episodes.first().let { listOf(it.date, it.length) })
        // An id the server does not know must end in LoadingFail, not stay in Loading.
        assertEquals(EpisodesUiState.LoadingFail, episodesOf("no-such-podcast"))
    }

    /** The player as the episode screen sees it: one item loaded, playing or paused. */
    private class Player(mediaId: String, playing: Boolean) : PlaybackController {
        /**
         * Records each command as a string: play with the media id and the podcast id read from
         * the parcelable under media_data_key in the extras, or pause. The tests compare these
         * lists.
         */
        val requests = mutableListOf<String>()
        /**
         * The loaded item's media id. When it equals the screen's episode id and the state is
         * playing, the toggle is expected to pause rather than play.
         */
        private val metadata = MutableStateFlow(MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId).build())
        /**
         * A single state at position 0 and normal speed, either playing or paused as the
         * constructor says.
         */
        private val state = MutableStateFlow(
            PlaybackStateCompat.Builder().setState(if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, 0, 1f).build(),
        )
        /**
         * No transport controls are offered, so the asserted requests can only arrive through
         * playFromMediaId and pause.
         */
        override fun getTransportControls(): MediaControllerCompat.TransportControls? = null
        override fun playFromMediaId(mediaId: String, extras: Bundle?) {
            requests += "play $mediaId ${(extras?.getParcelable<MediaData.Podcast>("media_data_key"))?.podcastId}"
        }
        override fun getMetadata() = metadata
        override fun getPlaybackState() = state
        override fun isConnected() = MutableStateFlow(true)
        override fun pause() { requests += "pause" }
        /**
         * Lifecycle events are ignored; the player needs no connect or release in these tests.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = Unit
    }

    @Test
    fun anEpisodeIsShownAndItsButtonPlaysItOrPausesThePlayingOne() = runBlocking {
        repository.getPodcasts().launchIn(this).join()

        fun episodeScreen(episodeId: String, player: Player): PodcastEpisodeViewModel {
            // One handle serves both the playback-state use case and the view model, so both read
            // the same episodeId.
            val handle = SavedStateHandle(mapOf("episodeId" to episodeId, "source" to 1))
            val viewModel = PodcastEpisodeViewModel(
                GetEpisodePlaybackStateUseCase(handle, player), GetPlayingEpisodeIdUseCase(player), repository, handle, player,
                ConnectivityChecker(ApplicationProvider.getApplicationContext()),
            )
            // Both flows are collected in the view model's scope so their values keep updating
            // while settled waits on them below.
            viewModel.uiState.launchIn(viewModel.viewModelScope)
            viewModel.playbackStatus.launchIn(viewModel.viewModelScope)
            return viewModel
        }

        val paused = Player("ch-2", playing = false)
        val screen = episodeScreen("ch-2", paused)
        // Waits past LoadingState. The cast fails the test if the episode ended in an error state
        // instead.
        val episode = (screen.uiState.settled { it != EpisodeUiState.LoadingState } as EpisodeUiState.SuccessState).episode
        assertEquals(listOf("The budget vote", "city-hall", "2025-12-12"), listOf(episode.title, episode.podcastId, episode.published))
        // The player holds ch-2 but paused, so toggling must request play for ch-2 with city-hall
        // as the podcast id in the extras.
        screen.togglePlayback(episode)
        assertEquals(listOf("play ch-2 city-hall"), paused.requests)

        val playing = Player("ch-2", playing = true)
        val playingScreen = episodeScreen("ch-2", playing)
        // Waits for the playback status to reach the asserted state before toggling. Otherwise the
        // toggle could still see the initial status and request play.
        assertEquals(1, playingScreen.playbackStatus.settled { it.state == 1 }.state)
        playingScreen.togglePlayback(episode)
        assertEquals(listOf("pause"), playing.requests)

        // An unknown episode id must end in LoadingFailedState.
        assertEquals(EpisodeUiState.LoadingFailedState, episodeScreen("no-such-episode", paused).uiState.settled { it != EpisodeUiState.LoadingState })
    }

    @Test
    fun theGridShowsEachPodcastToPickAndAFailureOffersARetry() {
        val picked = mutableListOf<String>()
        var retries = 0
        // Held in Compose state, so assigning the copy further down recomposes the grid into its
        // failed form.
        var state by mutableStateOf(PodcastsUiState("Podcasts", "Our shows", podcasts = listOf(PodcastItem("city-hall", "City Hall Weekly", "${server.baseUrl}images/city-hall.png"))))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            applyTheme(darkTheme = false) {
                PodcastsGrid(uiState = state, onSelect = { picked += it }, onRefresh = { retries++ })
            }
        }

        compose.onNodeWithText("City Hall Weekly").assertIsDisplayed()
        // Tiles are found by the tag podcast:<id>, and a click reports that id through onSelect.
        compose.onNodeWithTag("podcast:city-hall").performClick()
        assertEquals(listOf("city-hall"), picked)

        // Switching to the failed state must show a Retry control whose click calls onRefresh
        // exactly once.
        state = state.copy(isLoadingFailed = true)
        compose.onNodeWithText("Retry").performClick()
        assertEquals(1, retries)
    }

    @Test
    fun theEpisodeListShowsThePodcastsEpisodesToPickAndSaysWhenTheyCannotBeLoaded() {
        // Takes the first emitted result, throws if it is an error, and picks the city-hall
        // podcast to build the list's details from.
        val podcast = runBlocking { repository.getPodcasts().first() }.getOrThrow().first { it.id == "city-hall" }
        val picked = mutableListOf<String>()
        var state by mutableStateOf<EpisodesUiState>(EpisodesUiState.PodcastWithEpisodes(podcast.toPodcastDetails()))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            applyTheme(darkTheme = false) { PodcastEpisodesList(state) { picked += it } }
        }

        // Clicking an episode's title reports that episode's id, ch-2 for "The budget vote".
        compose.onNodeWithText("The budget vote").performClick()
        assertEquals(listOf("ch-2"), picked)

        // Replacing the state recomposes the list into its error message.
        state = EpisodesUiState.LoadingFail
        compose.onNodeWithText("The episodes could not be loaded.").assertIsDisplayed()
    }
}
