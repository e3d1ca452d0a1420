package app.articledetail

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import browser.PlayerMediaBrowser
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.podcast.MediaData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import logging.Logger
import mediaplayer.MediaDefaults
import app.speech.TextToSpeechState
import speechevents.TextToSpeechEvent
import speechevents.TextToSpeechEventBus

internal class ArticleDetailExecutor {

    private fun authorClickedLambda(topicKey: String, activityTitle: String) {
        dispatchEffect(ArticleStore.Effect.OpenSingleTopic(topicKey, activityTitle))
    }

    private suspend fun loadMetadataLambda(articleID: String, state: TextToSpeechState, imageUrl: String, title: String, author: String) {
        Logger.tag("Text-to-speech").log("loadMetadata: articleId = " + articleID + ", state: " + state + ", url: " + imageUrl)
        // first() suspends until the metadata flow emits, then reads just that one value.
        val metadata: MediaMetadataCompat = audioPlayerController.metadata.first()
        val description = metadata.description
        // Metadata is reloaded only when the state is Init or when f() of the current description
        // differs from articleID, so an article that is already loaded is not restarted.
        if (state == TextToSpeechState.Init || description.f() != articleID) {
            val controls = audioPlayerController.getController()
            // With no controller available, nothing is loaded and no error is raised.
            if (controls != null) {
                val extras = Bundle()
                val textToSpeech = MediaData.TextToSpeech(imageUrl, articleID, title, author)
                extras.putParcelable("media_data_key", textToSpeech)
                controls.d(articleID, extras)
            }
        }
    }

    private suspend fun emitTextToSpeechLambda(item: TextToSpeechEvent) {
        TextToSpeechEventBus.send(item)
    }

    private suspend fun addSavedArticleLambda(it: ArticleUi) {
        savedArticlesRepository.saveArticles(listOf(it.article))
    }

    private class ActionFilteredFlow(
        private val upstream: Flow<TextToSpeechEvent>,
    ) : Flow<TextToSpeechEvent> {

        override suspend fun collect(collector: FlowCollector<TextToSpeechEvent>) {
            upstream.collect(ActionFilterCollector(collector))
        }
    }

    private class ActionFilterCollector(
        private val downstream: FlowCollector<TextToSpeechEvent>,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(event: TextToSpeechEvent) {
            // No event passes this filter, so nothing is forwarded downstream.
        }
    }

    private class ActionEventCollector(
        private val executor: ArticleDetailExecutor,
        private val action: ArticleDetailCommand,
        private val topicKey: String,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(it: TextToSpeechEvent) {
            // The cast requires action to be LoadArticleContent; any other command throws
            // ClassCastException. The event itself is ignored, and every emission reloads the same
            // articleUi and topicKey.
            executor.loadArticleContent((action as ArticleDetailCommand.LoadArticleContent).articleUi, topicKey)
        }
    }

    private class MediaControllerCallback(
        private val articleId: String,
        private val executor: ArticleDetailExecutor,
    ) : PlayerMediaBrowser.Callback {
        /**
         * Starts from the defaults so that playback-state changes arriving before any metadata
         * still have a description to compare against.
         */
        private var currentMetadata: MediaMetadataCompat = MediaDefaults.getDefaultMetadata()

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            Logger.log("#onStateChanged: %s", state!!.k())
            val description = currentMetadata.description
            if (description != null) {
                val k = state.k()
                // The values 0, 1 and 2 all report Paused and 3 reports Playing. Any other value
                // is only logged. In every case, events go out only for this callback's articleId.
                if (k == 0 || k == 1 || k == 2) {
                    if (description.f() == articleId) {
                        executor.dispatchEvent(TextToSpeechEvent.StateChanged(articleId, TextToSpeechState.Paused))
                    }
                } else if (k == 3) {
                    if (description.f() == articleId) {
                        executor.dispatchEvent(TextToSpeechEvent.StateChanged(articleId, TextToSpeechState.Playing))
                    }
                } else {
                    Logger.log("Unhandled state %s", state.k())
                }
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            // This is stored before the check so that later playback-state callbacks compare
            // against the newest metadata.
            currentMetadata = metadata
            val description = metadata.description
            // Metadata for any other article resets this article to Init.
            if (description.f() != articleId) {
                executor.dispatchEvent(TextToSpeechEvent.StateChanged(articleId, TextToSpeechState.Init))
            }
        }

        override fun onPositionChanged(position: Int) {
        }
    }

    private class ListenEventFilteredFlow(
        private val upstream: Flow<TextToSpeechEvent>,
    ) : Flow<TextToSpeechEvent> {

        override suspend fun collect(collector: FlowCollector<TextToSpeechEvent>) {
            upstream.collect(ListenEventFilterCollector(collector))
        }
    }

    private class ListenEventFilterCollector(
        private val downstream: FlowCollector<TextToSpeechEvent>,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(event: TextToSpeechEvent) {
            // Only ActiveChanged and StateChanged pass through. All other events are dropped.
            if (event is TextToSpeechEvent.ActiveChanged || event is TextToSpeechEvent.StateChanged) {
                downstream.emit(event)
            }
        }
    }

    private class ListenEventCollector(
        private val executor: ArticleDetailExecutor,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(it: TextToSpeechEvent) {
            // ActiveChanged updates the active flag, while StateChanged becomes a refresh effect
            // carrying the article id and state.
            if (it is TextToSpeechEvent.ActiveChanged) {
                executor.setActiveFor(it.active)
            } else if (it is TextToSpeechEvent.StateChanged) {
                executor.dispatchEffect(ArticleStore.Effect.RefreshWhenTextToSpeechEvent(it.articleId, it.state))
            }
        }
    }

    private class LoginCollector(
        private val onLogin: () -> Unit,
    ) : FlowCollector<SsoEvent> {

        /**
         * The event value is ignored here, so any event that reaches this collector triggers
         * onLogin.
         */
        override suspend fun emit(ssoEvent: SsoEvent) {
            onLogin()
        }
    }

    private class LoginFilteredFlow(
        private val upstream: Flow<SsoEvent>,
    ) : Flow<SsoEvent> {

        override suspend fun collect(collector: FlowCollector<SsoEvent>) {
            upstream.collect(LoginFilterCollector(collector))
        }
    }

    private class LoginFilterCollector(
        private val downstream: FlowCollector<SsoEvent>,
    ) : FlowCollector<SsoEvent> {

        override suspend fun emit(value: SsoEvent) {
            // LoggedIn and LoginCompleted both count as a login.
            if (value is SsoEvent.LoggedIn || value is SsoEvent.LoginCompleted) {
                downstream.emit(value)
            }
        }
    }

    private class SsoOriginFilteredFlow(
        private val upstream: Flow<SsoEvent>,
        private val origin: SsoEventOrigin,
    ) : Flow<SsoEvent> {

        override suspend fun collect(collector: FlowCollector<SsoEvent>) {
            upstream.collect(SsoOriginFilterCollector(collector, origin))
        }
    }

    private class SsoOriginFilterCollector(
        private val downstream: FlowCollector<SsoEvent>,
        private val origin: SsoEventOrigin,
    ) : FlowCollector<SsoEvent> {

        override suspend fun emit(value: SsoEvent) {
            // Events from any other origin are dropped.
            if (value.origin == origin) {
                downstream.emit(value)
            }
        }
    }
}
