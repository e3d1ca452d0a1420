/*
 * Builds the main screen's startup state once, starts initialization and sync work, reports
 * whether the mini player should show, and connects the activity to the MVI store. While the
 * object is built, init reads the lazy auth notice, which may start a session refresh, then
 * launches initialization and a flush followed by a release. The player flow comes from playback
 * state and metadata, separately from the store, and bindView links store states and view events.
 */
package com.jaltevio.main.ui.main

import analytics3.AnalyticsTracker
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.mvikotlin.extensions.coroutines.states
import app.data.ReadCounter
import app.data.SyncController
import app.config.AppConfig
import app.episode.ui.getMediaId
import idling.IdlingResource
import idling.launchWithIdlingResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.LoginRepository
import mediaplayer.PlaybackController
import network.NetworkChecker

class MainViewModel(
    private val store: MainStore,
    savedStateHandle: SavedStateHandle,
    networkChecker: NetworkChecker,
    configRepository: AppConfig,
    initializeUseCase: LoginRepository,
    audioPlayerMediaController: PlaybackController,
    private val loginRepository: SessionManager,
    private val registrationAnalytics: AnalyticsTracker,
    private val mainIdlingResource: IdlingResource,
    private val migrationRepository: SyncController,
    private val articleSwipeCounter: ReadCounter,
    private val ioContext: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Computed once, on its first read in init. When a refresh token exists and the user is signed
     * in, it launches a session refresh and an auth-error event; the value itself is the token, or
     * null.
     */
    private val authErrorNotification: String? by lazy {
        loginRepository.getRefreshToken()
            ?.also { if (loginRepository.isSignedIn()) viewModelScope.launch { loginRepository.refreshSession(); registrationAnalytics.trackAuthError() } }
    }
    /**
     * Set only in init from values read at construction, so later changes to config, connectivity
     * or saved state do not update it.
     */
    val uiState: UiState

    private val navConfigMapper = { nc: TopicStore ->
        nc.mapToNavConfig()
    }

    private fun TopicStore.mapToNavConfig() = when (this) {
        TopicStore.Idle -> MainStore.Action.Idle
        is TopicStore.Loaded -> MainStore.Action.Loaded(value)
        is TopicStore.Error -> MainStore.Action.Failed(value)
    }

    init {
        uiState = UiState(
            navConfigOptions = UiState.NavConfig(
                configRepository.isPremiumTabEnabled(),
                configRepository.isPodcastTabEnabled(),
                configRepository.isPuzzleTabEnabled()
            ),
            isMiniPlayerDisplayed = savedStateHandle["miniPlayer"] ?: false,
            isNetworkAvailable = networkChecker.isConnected(),
            allAsyncJobsCompleted = false,
            authErrorNotification = authErrorNotification,
            articleId = savedStateHandle["articleId"],
            requestNotifications = savedStateHandle["requestNotifications"] ?: false,
        )

        viewModelScope.launchWithIdlingResource(mainIdlingResource) {
            initializeUseCase.initialize()
        }

        viewModelScope.launch {
            // Both calls run in one coroutine, so release starts only after flush returns.
            migrationRepository.flush()
            migrationRepository.release()
        }
    }

    /**
     * combine emits only after both sources have emitted once. Until then, and while no collector
     * is subscribed, the initial hidden state is held. Example: STATE_PAUSED with media id "a1"
     * maps to displayed true, and STATE_STOPPED maps to false. Every MediaPlayerState gets a new
     * random id, so repeated equal flags still count as new values.
     */
    val uiStateFlow = combine(
        audioPlayerMediaController.getPlaybackState(),
        audioPlayerMediaController.getMetadata()
    ) { playback: PlaybackStateCompat, media: MediaMetadataCompat ->
        playback to media
    }
        .map(::toPlayerState)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            MediaPlayerState()
        )

    // The player is shown only for a loaded item that is not idle, stopped or failed
    private fun toPlayerState(pair: Pair<PlaybackStateCompat, MediaMetadataCompat>) = MediaPlayerState(
        displayed = pair.second.getMediaId().isNotEmpty() && pair.first.state !in listOf(
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_ERROR
        )
    )

    override fun onCleared() {
        super.onCleared()
        // The store is disposed along with this view model, and the read counter is reset at the
        // same point.
        store.dispose()
        articleSwipeCounter.reset()
    }

    fun bindView(view: MainActivity, lifecycle: Lifecycle) {
        // CREATE_DESTROY keeps the bindings active from the lifecycle's create event to its
        // destroy event.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            bindActivity(view, this)
        }
    }

    private fun bindActivity(view: MainActivity, bind: BindingsBuilder) {
        with(bind) {
            store.states bindTo view
            // The user's events go to the store as its intents.
            view.events bindTo store
        }
    }

}
