/*
 * Connects the home feed screen to its MVI store. The view's events are translated into store
 * intents, the store's states are pushed to the view, and the store's labels become side effects
 * that the view handles. The store is built with logging and without auto-init, and it is only
 * initialised inside the view binding, after the bindings are declared. Teaser and tag click
 * intents carry a lock flag worked out from the subscription status and the flavor. When the view
 * model is cleared, the store gets a Destroy intent and is then disposed.
 */
package com.jaltevio.topic.ui.homefeed

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import config.FlavorConfig
import kotlinx.coroutines.flow.map
import subscription.SubscriptionRepository

class HomeFeedViewModel(
    homeFeedExecutor: HomeFeedExecutor,
    private val flavorConfig: FlavorConfig,
    private val subscriptionAccessor: SubscriptionRepository,
) : ViewModel() {

    /**
     * With autoInit = false, the store does not start on creation; onViewCreated calls init
     * instead. LoggingStoreFactory wraps the default factory so that the store's traffic is
     * logged.
     */
    private val store: HomeFeedStore = HomeFeedStoreFactory(
        storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
        homeFeedExecutor = homeFeedExecutor,
    ).create(subscriptionAccessor, autoInit = false)

    init {
        // The store follows the feed's reload events for as long as this view model lives;
        // onCleared's dispose stops it.
        store.listenToUpdateEvents()
    }

    /**
     * This lambda wraps mapToViewAction so that onViewCreated can map the view's event flow with
     * it.
     */
    private val stateMapper: (HomeFeedAction) -> HomeFeedStore.HomeFeedIntent = { homeFeedAction: HomeFeedAction ->
        homeFeedAction.mapToViewAction()
    }

    // An article is locked only for non-subscribers, and only when the flavor requires a subscription.
    private fun isArticleLocked(isArticleSubscriptionRequired: Boolean): Boolean {
        // This is evaluated on each click, so it uses the current subscription status. For
        // example, a non-subscriber opening a required article under an enabled flavor gets true,
        // while a subscriber gets false.
        return !subscriptionAccessor.isSubscribed() && isArticleSubscriptionRequired && flavorConfig.isSubscriptionEnabled()
    }

    /**
     * The when expression must cover every action. Most actions map one-to-one, with their fields
     * copied. Only TeaserClicked and TagClicked add a lock flag; SavedArticleClicked and
     * CommentsClicked pass the click through without one.
     */
    private fun HomeFeedAction.mapToViewAction(): HomeFeedStore.HomeFeedIntent = when (this) {
        HomeFeedAction.Refresh ->
            HomeFeedStore.HomeFeedIntent.Refresh

        is HomeFeedAction.TeaserClicked ->
            HomeFeedStore.HomeFeedIntent.TeaserClicked(
                teaserArticleClick = teaserArticleClick,
                isSubscriptionRequired = isArticleLocked(
                    isArticleSubscriptionRequired = teaserArticleClick.teaserItem.isSubscriptionRequired(),
                ),
            )

        is HomeFeedAction.SavedArticleClicked ->
            HomeFeedStore.HomeFeedIntent.SavedArticleClicked(
                teaserArticleClick = teaserArticleClick,
            )

        is HomeFeedAction.TagClicked ->
            HomeFeedStore.HomeFeedIntent.TagClicked(
                teaserArticleClick = teaserArticleClick,
                isArticleLocked(
                    isArticleSubscriptionRequired = teaserArticleClick.teaserItem.isSubscriptionRequired(),
                ),
            )

        is HomeFeedAction.CommentsClicked ->
            HomeFeedStore.HomeFeedIntent.CommentsClicked(
                teaserArticleClick = teaserArticleClick,
            )

        is HomeFeedAction.RemoveAdsClicked ->
            HomeFeedStore.HomeFeedIntent.RemoveAdsClicked

        is HomeFeedAction.ContinueToTopicClicked ->
            HomeFeedStore.HomeFeedIntent.ContinueToTopicClicked(
                topicKey = topicKey,
                topicName = topicName,
                position = position,
            )

        is HomeFeedAction.TrackHeaderDisplayed ->
            HomeFeedStore.HomeFeedIntent.TrackHeaderDisplayed(
                topicKey = topicKey,
            )

        is HomeFeedAction.RequestMantisData ->
            HomeFeedStore.HomeFeedIntent.RequestMantisData(
                articles = articles,
            )

        // Pause and Resume are not acted on here; they are forwarded to the store as intents.
        HomeFeedAction.Pause -> HomeFeedStore.HomeFeedIntent.Pause

        HomeFeedAction.Resume -> HomeFeedStore.HomeFeedIntent.Resume

        is HomeFeedAction.InFeedPlacementDismissed -> HomeFeedStore.HomeFeedIntent.InFeedPlacementDismissed(type)

        is HomeFeedAction.OpenAuthFlow ->
            HomeFeedStore.HomeFeedIntent.OpenAuthFlow(ssoEventOrigin)

    }

    /**
     * The bindings live from the lifecycle's create to its destroy, so they end with the view. The
     * store itself lives on until onCleared.
     */
    fun onViewCreated(view: HomeFeedFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            // Each view event goes through stateMapper before it reaches the store.
            view.events.map { stateMapper(it) } bindTo store
            // init is called after all three bindings are declared, once for each onViewCreated
            // call.
            store.init()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroy is sent first, while the store has not yet been disposed.
        store.accept(HomeFeedStore.HomeFeedIntent.Destroy)
        store.dispose()
    }
}
