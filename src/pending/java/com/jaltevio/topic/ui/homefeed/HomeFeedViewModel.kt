package com.jaltevio.topic.ui.homefeed

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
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
     * The logging factory wraps the default factory, so every store action and state change is
     * logged.
     */
    private val store: HomeFeedStore = AuthStore(
        authRepository = LoggingStoreFactory(DefaultStoreFactory()),
        actor = homeFeedExecutor,
    ).create(subscriptionAccessor)

    /**
     * Kept as a function value so the event mapping in onViewCreated stays a single call.
     */
    private val stateMapper: (HomeFeedAction) -> HomeFeedStore.HomeFeedAction = { homeFeedAction: HomeFeedAction ->
        homeFeedAction.mapToViewAction()
    }

    // An article is locked only for non-subscribers, and only when the flavor requires a subscription.
    private fun isArticleLocked(isArticleSubscriptionRequired: Boolean): Boolean {
        return !subscriptionAccessor.isSubscribed() && isArticleSubscriptionRequired && flavorConfig.requiresSubscription()
    }

    /**
     * Only teaser and tag clicks carry a locked flag; saved-article and comment clicks pass
     * through without a subscription check.
     */
    private fun HomeFeedAction.mapToViewAction(): HomeFeedStore.HomeFeedAction = when (this) {
        HomeFeedAction.Refresh ->
            HomeFeedStore.HomeFeedAction.Refresh

        is HomeFeedAction.TeaserClicked ->
            HomeFeedStore.HomeFeedAction.TeaserClicked(
                teaserArticleClick = teaserArticleClick,
                isArticleLocked = isArticleLocked(
                    isArticleSubscriptionRequired = teaserArticleClick.article().isSubscriptionRequired(),
                ),
            )

        is HomeFeedAction.SavedArticleClicked ->
            HomeFeedStore.HomeFeedAction.SavedArticleClicked(
                teaserArticleClick = teaserArticleClick,
            )

        is HomeFeedAction.TagClicked ->
            HomeFeedStore.HomeFeedAction.TagClicked(
                teaserArticleClick = teaserArticleClick,
                isArticleLocked(
                    isArticleSubscriptionRequired = teaserArticleClick.article().isSubscriptionRequired(),
                ),
            )

        is HomeFeedAction.CommentsClicked ->
            HomeFeedStore.HomeFeedAction.CommentsClicked(
                teaserArticleClick = teaserArticleClick,
            )

        is HomeFeedAction.RemoveAdsClicked ->
            HomeFeedStore.HomeFeedAction.RemoveAdsClicked

        is HomeFeedAction.ContinueToTopicClicked ->
            HomeFeedStore.HomeFeedAction.ContinueToTopicClicked(
                topicKey = topicKey,
                topicName = topicName,
                position = position,
            )

        is HomeFeedAction.TrackHeaderDisplayed ->
            HomeFeedStore.HomeFeedAction.TrackHeaderDisplayed(
                topicKey = topicKey,
            )

        is HomeFeedAction.RequestMantisData ->
            HomeFeedStore.HomeFeedAction.RequestMantisData(
                articles = articles,
            )

        HomeFeedAction.Pause -> HomeFeedStore.HomeFeedAction.Pause

        HomeFeedAction.Resume -> HomeFeedStore.HomeFeedAction.Resume

        is HomeFeedAction.InFeedPlacementDismissed -> HomeFeedStore.HomeFeedAction.InFeedPlacementDismissed(type)

        is HomeFeedAction.OpenAuthFlow ->
            HomeFeedStore.HomeFeedAction.OpenAuthFlow(ssoEventOrigin)

    }

    /**
     * Wires the fragment to the store for the view's lifecycle only; the store itself outlives the
     * view and is disposed in onCleared, so a recreated view rebinds to the same store.
     */
    fun onViewCreated(view: HomeFeedFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            // View events pass through the mapper, which reads the subscription state at the
            // moment of each click, so a locked flag is never stale.
            view.events.map { stateMapper(it) } bindTo store
            // Runs after the bindings above are set up, so states and labels produced during init
            // are not lost.
            store.init()
        }
    }

    /**
     * Destroy is sent before dispose, because a disposed store no longer accepts actions.
     */
    override fun onCleared() {
        super.onCleared()
        store.accept(HomeFeedStore.HomeFeedAction.Destroy)
        store.dispose()
    }
}
