package com.jaltevio.topic.ui.page

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicEffect
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicIntent
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicState
import events.Signal
import events.SignalBus
import events.isForTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import subscription.SubscriptionRepository

internal class TopicStoreFactory(
    private val storeFactory: StoreFactory,
    private val topicExecutor: TopicExecutor,
) {

    /**
     * Runs once when the store starts and triggers the first refresh with the values captured at
     * creation.
     */
    private class TopicBootstrapAction(
        private val topicKey: String,
        private val isSubscriptionActive: Boolean,
    ) : CoroutineBootstrapper<TopicAction>() {
        override fun invoke() {
            dispatch(TopicAction.Refresh(topicKey, isSubscriptionActive))
        }
    }

    fun create(topicKey: String, isSubscriptionRequired: Boolean, subscriptionAccessor: SubscriptionRepository, autoInit: Boolean = true): TopicPageViewModel = TopicStoreWrapper(autoInit, topicKey, isSubscriptionRequired, subscriptionAccessor)


    private object StateReducer : Reducer<TopicState, TopicLoadResult> {
        override fun TopicState.reduce(msg: TopicLoadResult): TopicState {
            // TeaserItemsResult is the only result that clears isLoading. TeasersListWithAds shows
            // the ad-filled list and keeps the plain list in cachedAdverts.
            return when (msg) {
                is TopicLoadResult.TeaserItemsResult -> copy(
                    teaserItems = msg.teaserItems,
                    currentTopic = msg.currentTopic,
                    isLoading = false
                )

                is TopicLoadResult.TeasersListWithAds -> copy(
                    teaserItems = msg.adTeaserItems,
                    cachedAdverts = msg.teaserItems,
                )

                is TopicLoadResult.RefreshAfterSubscription -> {
                    copy(
                        isSubscriptionActive = msg.isSubscriptionActive,
                    )
                }
            }
        }
    }

    /**
     * subscriptionAccessor.isActive() is called separately for the initial state and for the
     * bootstrap action, both during construction.
     */
    inner class TopicStoreWrapper(autoInit: Boolean, private val topicKey: String, isSubscriptionRequired: Boolean, subscriptionAccessor: SubscriptionRepository) :
        TopicPageViewModel,
        Store<TopicIntent, TopicState, TopicEffect> by storeFactory.create("TopicStore", autoInit, TopicState(topicKey, isSubscriptionRequired = isSubscriptionRequired, isSubscriptionActive = subscriptionAccessor.isActive()), TopicBootstrapAction(topicKey, subscriptionAccessor.isActive()), { topicExecutor }, StateReducer) {

        // The handle to the signal listener, so dispose() can stop it.
        var job: Job? = null
            private set

        override fun listenToTopicUpdateEvents() {
            job =
                CoroutineScope(topicExecutor.mainContext).launch {
                    SignalBus.signals.filter {
                        it is Signal.TopicUpdated ||
                            it is Signal.SubscriptionChanged
                    }.collectLatest {
                        // Subscription changes are applied whatever topic the signal concerns.
                        // Topic updates are applied only for this store's topic and while the
                        // listener is still active.
                        if (it is Signal.SubscriptionChanged) {
                            accept(TopicIntent.RefreshAfterSubscription(isSubscriptionActive = it.isSubscriptionActive))
                        } else if (it is Signal.TopicUpdated &&
                            it.isForTopic(topicKey) &&
                            job?.isActive == true
                        ) {
                            accept(TopicIntent.TopicUpdated(topic = it.topic))
                        }
                    }
                }
        }

        override fun dispose() {
            // Cancels only the signal listener. The store itself is not disposed here.
            job?.cancel()
        }
    }
}
