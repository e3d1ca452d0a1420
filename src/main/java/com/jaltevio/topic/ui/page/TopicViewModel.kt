/*
 * Builds the topic page store from saved-state arguments, ties it to the fragment's lifecycle and
 * converts fragment events into store actions. The store is created with autoInit off and starts
 * listening for topic updates at construction. onViewCreated then binds store states and labels to
 * the fragment and mapped fragment events back to the store, and calls init. onCleared sends
 * Destroy and disposes the store. The subscription repository is shared between the store and the
 * gate check, so both see the same subscription state.
 */
package com.jaltevio.topic.ui.page

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.map
import subscription.SubscriptionRepository
import config.FlavorConfig
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import mvi.events
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle

class TopicViewModel(
    handle: SavedStateHandle,
    topicExecutor: TopicExecutor,
    private val flavorConfig: FlavorConfig,
    private val subscriptionAccessor: SubscriptionRepository
) : ViewModel() {

    /**
     * A missing TOPIC_KEY argument falls back to an empty key, and the store is still created with
     * it.
     */
    private val topicKey: String = handle["TOPIC_KEY"] ?: ""
    /**
     * If the argument is absent, the topic never forces the gate on its own, and only an article's
     * own flag can trigger it.
     */
    private val isSubscriptionRequired: Boolean = handle["IS_SUBSCRIPTION_REQUIRED"] ?: false
    /**
     * autoInit is false here, so init() is called explicitly in bindViewLifecycle each time a view
     * is bound.
     */
    private var topicStore = TopicStoreFactory(
        LoggingStoreFactory(DefaultStoreFactory()),
        topicExecutor
    ).create(topicKey, isSubscriptionRequired, subscriptionAccessor, autoInit = false)

    init {
        // The store follows topic and subscription updates for as long as this view model lives;
        // onCleared's dispose stops it.
        topicStore.listenToTopicUpdateEvents()
    }

    private val intentMapper = { event: TopicEvent -> event.mapEventToState() }

    /**
     * Only TeaserClicked and TagClicked compute a gate flag, combining the article's own
     * requirement with the topic's. Every other event maps one-to-one with its payload unchanged.
     */
    private fun TopicEvent.mapEventToState(): TopicPageViewModel.TopicPageAction = when (this) {
        is TopicEvent.TeaserClicked ->
            TopicPageViewModel.TopicPageAction.TeaserClicked(
                this.teaserArticleClick, shouldShowGate(this.teaserArticleClick.teaserItem.isSubscriptionRequired())
            )
        is TopicEvent.SavedArticleClicked ->
            TopicPageViewModel.TopicPageAction.SavedArticleClicked(this.teaserArticleClick)
        is TopicEvent.TagClicked ->
            TopicPageViewModel.TopicPageAction.TagClicked(this.teaserArticleClick, shouldShowGate(this.teaserArticleClick.teaserItem.isSubscriptionRequired()))
        is TopicEvent.CommentsClicked ->
            TopicPageViewModel.TopicPageAction.CommentsClicked(this.teaserArticleClick)
        is TopicEvent.PercentageViewed ->
            TopicPageViewModel.TopicPageAction.PercentageViewed(this.percentage)
        is TopicEvent.Pause ->
            TopicPageViewModel.TopicPageAction.Pause
        is TopicEvent.Resume ->
            TopicPageViewModel.TopicPageAction.Resume
        is TopicEvent.RemoveAdsClicked ->
            TopicPageViewModel.TopicPageAction.RemoveAdsClicked
        is TopicEvent.Refresh ->
            TopicPageViewModel.TopicPageAction.Refresh(this.force)
        is TopicEvent.RequestMantisData ->
            TopicPageViewModel.TopicPageAction.RequestMantisData(articles)
    }

    /**
     * Runs inside the binder builder, so these bindings are torn down with the lifecycle they were
     * declared for.
     */
    private fun bindViewLifecycle(topicFragment: TopicFragment, viewBinder: BindingsBuilder) = with(viewBinder) {
        topicStore.states bindTo topicFragment
        topicStore.labels bindTo topicFragment::handleSideEffect
        topicFragment.events.map { intentMapper(it) } bindTo topicStore
        topicStore.init()
    }

    /**
     * CREATE_DESTROY keeps the bindings between the lifecycle's create and destroy. A recreated
     * fragment therefore binds afresh to the same surviving store.
     */
    fun onViewCreated(view: TopicFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            bindViewLifecycle(view, this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroy is sent before dispose so that the store can still accept and handle it.
        topicStore.accept(TopicPageViewModel.TopicPageAction.Destroy)
        topicStore.dispose()
    }

    // The gate applies to non-subscribers when the topic or the article needs a subscription and the flavor supports it.
    private fun shouldShowGate(isArticleSubscriptionRequired: Boolean): Boolean {
        // Example: a non-subscriber opens an article that needs a subscription in a topic that
        // does not, with the flavor enabled, and the result is true. Once subscribed, the result
        // is always false.
        return !subscriptionAccessor.isSubscribed() && (isSubscriptionRequired || isArticleSubscriptionRequired) && flavorConfig.isSubscriptionEnabled()
    }
}
