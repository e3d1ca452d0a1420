/*
 * Sets up the video screen's MVI store and what surrounds it. Screen events are turned into
 * intents for an injected executor, and the executor's setup command becomes the Launch state
 * carrying the licence key. States and side effects flow back to the screen through a binding tied
 * to its lifecycle. A bundle reader rebuilds the screen's arguments, and a helper builds the
 * analytics record for a tapped video, with its duration bucketed by whole minute. A listener
 * keeps the window awake while the player plays.
 */
package com.jaltevio.video.jwplayer

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavArgs
import app.callbacks.Disposable
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.VideoContent
import analytics3.VideoAnalyticsData
import video.VideoDurationRange
import com.jaltevio.video.util.VideoInput
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import mvi.events

/** The video screen's store: the player's licence once it is set up, what the screen does, and what it is told. */
interface PlayerContract : Store<PlayerContract.Intent, PlayerContract.State, PlayerContract.SideEffect> {
    /**
     * Starts as Idle and becomes Launch once the executor dispatches its setup command. The screen
     * receives each state through the binding made in init.
     */
    sealed class State {
        data object Idle : State()

        /** The player is to be set up under the edition's licence key ([url]; empty when the edition has none). */
        data class Launch(val url: String) : State()
    }

    /**
     * What the executor receives; toIntent produces each of these from one screen event.
     */
    sealed class Intent {
        data class LoadVideo(val videoInput: VideoInput, val contentUrl: String) : Intent()
        data object Stop : Intent()
        data object Resume : Intent()
        data class Percent(val value: Int) : Intent()
        data object Loaded : Intent()
        data class Failed(val code: Int) : Intent()
        data object Playing : Intent()
        data object Refresh : Intent()
    }

    /**
     * One-off commands to the screen, delivered as store labels to handleSideEffect rather than
     * kept in the state.
     */
    sealed class SideEffect {
        data object ShowLoading : SideEffect()
        data object HideLoading : SideEffect()
        data object SetupMilestones : SideEffect()
        data object Close : SideEffect()
        data class LoadPlayer(val config: PlayerConfig) : SideEffect()
    }
}

/** The video's analytics: the article it belongs to, and the video, started by the reader's tap. */
fun videoAnalyticsData(article: ArticleUi, video: VideoContent): VideoAnalyticsData {
    // Integer division rounds down to the whole minute: 125 seconds gives 120, so the range is 120
    // to 179. Anything under 60 seconds gives 0 to 59.
    val minute = video.duration / 60 * 60
    return VideoAnalyticsData(
        article.id, article.heading.orEmpty(), article.authors.map { it.name }, article.primaryTag?.name.orEmpty(),
        video.mediaId, video.title, VideoAnalyticsData.VideoInitiateMethod("click to play"), video.duration,
        VideoDurationRange(minute, minute + 59),
    )
}

/** The article, its topic and the video that the video screen plays. */
data class JwPlayerFragmentArgs(val articleUi: ArticleUi, val topic: Topic?, val content: Content) : NavArgs {
    /**
     * articleUi and content must be in the bundle, or the !! throws. A missing topic is allowed
     * and stays null.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = JwPlayerFragmentArgs(
            BundleCompat.getParcelable(bundle, "articleUi", ArticleUi::class.java)!!,
            BundleCompat.getParcelable(bundle, "topic", Topic::class.java),
            BundleCompat.getParcelable(bundle, "content", Content::class.java)!!,
        )
    }
}

class JwPlayerViewModel(executor: JwPlayerExecutor) : ViewModel() {
    /**
     * Built once per view model, so the store outlives the screen's views. Its bootstrapper sends
     * PlayerAction.Init to the executor when the store starts, and the reducer turns the setup
     * command into Launch with the licence.
     */
    private val store: PlayerContract = object : PlayerContract,
        Store<PlayerContract.Intent, PlayerContract.State, PlayerContract.SideEffect> by DefaultStoreFactory().create(
            name = "JwPlayerStore",
            initialState = PlayerContract.State.Idle,
            bootstrapper = SimpleBootstrapper(PlayerAction.Init),
            executorFactory = { executor },
            reducer = Reducer<PlayerContract.State, PlayerCommand> { msg ->
                when (msg) {
                    is PlayerCommand.SetupPlayerCommand -> PlayerContract.State.Launch(msg.license)
                }
            },
        ) {}

    /**
     * The binding runs from the lifecycle's create to its destroy on the main thread, so a
     * recreated screen calls init again and binds afresh to the same store.
     */
    fun init(view: JwPlayerFragment, lifecycle: Lifecycle) {
        // Bound at once, so that what the screen reports as it starts reaches the store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map(::toIntent) bindTo store
        }
    }

    /**
     * Each screen event maps to exactly one intent, and the executor sees only the intent. A pause
     * arrives as Stop, readiness as Resume, completion as Loaded, and progress as Percent carrying
     * the event's videoMetadataId.
     */
    private fun toIntent(event: PlayerEvent): PlayerContract.Intent = when (event) {
        PlayerEvent.SetLoadingStateEvent -> PlayerContract.Intent.Refresh
        is PlayerEvent.SetupPlayerEvent -> PlayerContract.Intent.LoadVideo(event.videoInput, event.contentUrl)
        is PlayerEvent.OnVideoErrorEvent -> PlayerContract.Intent.Failed(event.errorCode)
        PlayerEvent.OnVideoPlayEvent -> PlayerContract.Intent.Playing
        is PlayerEvent.OnVideoProgressEvent -> PlayerContract.Intent.Percent(event.videoMetadataId)
        PlayerEvent.OnVideoCompletedEvent -> PlayerContract.Intent.Loaded
        PlayerEvent.OnVideoReadyEvent -> PlayerContract.Intent.Resume
        PlayerEvent.OnVideoPausedEvent -> PlayerContract.Intent.Stop
    }

    /**
     * Disposing the store stops its executor's work once the view model is cleared.
     */
    override fun onCleared() = store.dispose()
}

/** Keeps the screen on while the video plays, and lets it go when it pauses or ends. */
class KeepScreenOnHandler(private val player: JWPlayer?, private val window: Window) :
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener {

    /**
     * Listeners are added on construction. With a null player nothing is added, and the window
     * flag is never set by playback.
     */
    init {
        player?.addListener(EventType.PLAY, this)
        player?.addListener(EventType.PAUSE, this)
        player?.addListener(EventType.COMPLETE, this)
    }

    /**
     * Play holds the screen on; pause and completion release it.
     */
    override fun onPlay(event: PlayEvent) = window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    override fun onPause(event: PauseEvent) = window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    override fun onComplete(event: CompleteEvent) = window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    /**
     * Removes the same three listeners and clears the flag, so a screen left while the video plays
     * does not stay awake.
     */
    fun unregister() {
        player?.removeListener(EventType.PLAY, this)
        player?.removeListener(EventType.PAUSE, this)
        player?.removeListener(EventType.COMPLETE, this)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
