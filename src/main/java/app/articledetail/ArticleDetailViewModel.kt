/*
 * Connects an article detail screen to an MVI store, built lazily from the article held in saved
 * state. Fragment events become store actions through one mapping function, while store states and
 * labels flow back to the fragment; all three bindings follow the create–destroy span of the
 * lifecycle the fragment passes in. onViewCreated sets up these bindings and then sends
 * ViewCreated. The retry, resume and close entry points each send one fixed action, and clearing
 * the view model disposes the store.
 */
package app.articledetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.map

class ArticleDetailViewModel(articleDetailExecutor: ArticleDetailExecutor,
                             savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Built on the first read of store, so the saved-state lookup and store construction run once,
     * when first needed; every later access gets the same instance.
     */
    private val lazyStore = lazy { createStore(savedStateHandle = savedStateHandle, executor = articleDetailExecutor) }

    /**
     * Turns each fragment event into a store action, copying the event's fields. The when is used
     * as a value with no else branch, so it must cover every ArticleEvent, and adding an event
     * type requires a branch here.
     */
    private val actionMapper: (ArticleEvent) -> ArticleStore.Action = { event ->
        when (event) {
            is ArticleEvent.Resume -> ArticleStore.Action.Resume(
                event.displayBlurredBackground,
                event.isWelveRixArticle
            )
            is ArticleEvent.Pause -> ArticleStore.Action.Pause(
                event.percentage,
                event.isActivityResumed
            )
            ArticleEvent.Destroy -> ArticleStore.Action.Destroy
            ArticleEvent.FetchTaboolaRecommendations -> ArticleStore.Action.FetchTaboolaRecommendations
            is ArticleEvent.LoadAds -> ArticleStore.Action.LoadAds(event.currentTopicAdId)
            is ArticleEvent.AuthorClicked -> ArticleStore.Action.AuthorClicked(event.author)
            is ArticleEvent.GalleryClicked -> ArticleStore.Action.GalleryClicked(event.articleLightContent)
            ArticleEvent.LeadMediaTagClicked -> ArticleStore.Action.LeadMediaTagClicked
            is ArticleEvent.MoreTagsClicked -> ArticleStore.Action.MoreTagsClicked(event.tag)
            is ArticleEvent.JwVideoClicked -> ArticleStore.Action.JwVideoClicked(event.articleLightContent)
            ArticleEvent.LeadMediaClicked -> ArticleStore.Action.LeadMediaClicked
            ArticleEvent.OpenCommentsClicked -> ArticleStore.Action.OpenCommentsClicked
            is ArticleEvent.YouTubeClicked -> ArticleStore.Action.YouTubeClicked(event.articleLightContent)
            is ArticleEvent.ShareContentClicked -> ArticleStore.Action.ShareContentClicked(
                event.shareArticleTitleString,
                event.shareIdTypeString
            )
            is ArticleEvent.SubscriptionTriggerClicked -> ArticleStore.Action.SubscriptionTriggerClicked(
                event.trigger
            )
            is ArticleEvent.SignInClicked -> ArticleStore.Action.SignInClicked(event.ssoEventOrigin)
            is ArticleEvent.RefreshArticle -> ArticleStore.Action.RefreshArticle
            ArticleEvent.PrimaryTagPlacementClicked -> ArticleStore.Action.PrimaryTagPlacementClicked
            ArticleEvent.WhatsAppPlacementClicked -> ArticleStore.Action.WhatsAppPlacementClicked
            ArticleEvent.WhatsAppPrivacyPolicyClicked -> ArticleStore.Action.WhatsAppPrivacyPolicyClicked
            ArticleEvent.RequestTextToSpeech -> ArticleStore.Action.RequestTextToSpeech
            is ArticleEvent.RefreshWhenRequestTextToSpeechEvent -> ArticleStore.Action.RefreshAfterRequestTextToSpeech(
                event.articleId,
                event.textToSpeechState
            )
            ArticleEvent.SavedArticleClicked -> ArticleStore.Action.SavedArticleClicked
            is ArticleEvent.ImageClicked -> ArticleStore.Action.ImageClicked(event.content)
            is ArticleEvent.TrackArticleScroll -> ArticleStore.Action.TrackArticleScroll(event.scrollPercentage)
            is ArticleEvent.PaywallDisplayed -> ArticleStore.Action.PaywallDisplayed(event.type)
            is ArticleEvent.RecommendedArticleClicked -> ArticleStore.Action.RecommendedArticleClicked(
                event.url,
                event.articleId,
                event.referrer
            )
            ArticleEvent.IncrementPrimaryTagPlacementCount -> ArticleStore.Action.IncrementPrimaryTagPlacementCount
            ArticleEvent.TrackWhatsAppPlacementDisplayed -> ArticleStore.Action.TrackWhatsAppPlacementDisplayed
            // Reaching the bottom reuses the same action as the explicit
            // FetchTaboolaRecommendations event rather than having its own.
            ArticleEvent.ScrolledToBottom -> ArticleStore.Action.FetchTaboolaRecommendations
            // Placement setup is the same action retry() sends.
            ArticleEvent.OnPlacementsRead -> ArticleStore.Action.SetupPlacementsIfNeeded
        }
    }

    private fun createStore(
        savedStateHandle: SavedStateHandle,
        executor: ArticleDetailExecutor
    ): ArticleStore {
        // The article must be stored under ARTICLE_UI before the store is first read; a missing
        // value makes the !! throw.
        val articleUi = savedStateHandle.get<ArticleUi>(ARTICLE_UI)!!
        // Wrapping the default factory in the logging factory makes the created store log its
        // activity; the topic key passed on is the article's own topic.
        return ArticleDetailStoreFactory(storeFactory = LoggingStoreFactory(DefaultStoreFactory()), articleDetailExecutor = executor)
            .create(
                articleUi = articleUi,
                topicKey = articleUi.topic)
    }

    /**
     * Private extension getter that reads the lazy value, so every use below goes through the
     * single lazily created store.
     */
    private val ArticleDetailViewModel.store: ArticleStore
        get() {
            return lazyStore.value
        }

    /**
     * Pass Lifecycle so we bind/unbind views according to their lifecycle.
     */
    fun onViewCreated(view: ArticleDetailFragment, lifecycle: Lifecycle) {
        // always bind to CREATE_DESTROY
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { label -> view.handleSideEffect(label) }
            // Each event goes through actionMapper before reaching the store, so the fragment
            // emits only ArticleEvent values and never builds store actions itself.
            view.events.map { actionMapper(it) } bindTo store
        }
        // Released at destroy of the passed lifecycle, so the store
        // stops delivering to this view while the view model keeps it.
        lifecycle.doOnDestroy { store.release() }
        // Sent after the bindings are declared, telling the store that a view now exists.
        store.accept(ArticleStore.Action.ViewCreated)
    }

    fun retry() {
        // Reuses the action produced by the OnPlacementsRead event, so a retry reruns placement
        // setup.
        store.accept(ArticleStore.Action.SetupPlacementsIfNeeded)
    }

    /** Back on the page, perhaps after subscribing or signing in: a locked article may open now. */
    fun onViewResumed() {
        store.accept(ArticleStore.Action.UnlockArticleIfNeeded)
    }

    fun onCloseRequested() {
        // Sends the same unlock check as onViewResumed, so closing the page also gives a locked
        // article the chance to open.
        store.accept(ArticleStore.Action.UnlockArticleIfNeeded)
    }

    override fun onCleared() {
        super.onCleared()
        // Reading store here builds the store if nothing has read it yet, then disposes it along
        // with the view model.
        store.dispose()
    }

    private companion object {
        /**
         * Saved-state key under which the screen's ArticleUi must be present.
         */
        const val ARTICLE_UI = "articleUi"
    }
}
