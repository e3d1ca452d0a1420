/*
 * Builds the topic page store through MVIKotlin's StoreFactory from an initial state, a
 * bootstrapper that sends one Refresh, the shared TopicExecutor and a reducer, and wraps the store
 * in TopicStoreWrapper. The wrapper implements TopicPageViewModel by delegating to the store and
 * adds an event-bus listener that turns topic and subscription signals into intents. Callers
 * create the wrapper, may start listening, and dispose it when done, which stops the listener and
 * the store.
 */
package com.jaltevio.topic.ui.page

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicPageEffect as TopicEffect
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicPageAction as TopicIntent
import com.jaltevio.topic.ui.page.TopicPageViewModel.State as TopicState
import events.AppEvent as Signal
import events.EventBus as SignalBus
import events.isForTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import subscription.SubscriptionRepository

/**
 * The executor lambda passed to the store always returns the same TopicExecutor instance, so every
 * store built by this factory shares it.
 */
internal class TopicStoreFactory(
    private val storeFactory: StoreFactory,
    private val topicExecutor: TopicExecutor,
) {

    /**
     * Runs when the store starts and dispatches a single Refresh carrying the topic key and the
     * subscription flag read at construction.
     */
    private class TopicBootstrapAction(
        private val topicKey: String,
        private val isSubscriptionActive: Boolean,
    ) : CoroutineBootstrapper<TopicAction>() {
        override fun invoke() {
            dispatch(TopicAction.Refresh(topicKey, isSubscriptionActive))
        }
    }

    /**
     * autoInit is forwarded to the store factory, which starts the store at once when it is true.
     */
    fun create(topicKey: String, isSubscriptionRequired: Boolean, subscriptionAccessor: SubscriptionRepository, autoInit: Boolean = true): TopicPageViewModel = TopicStoreWrapper(autoInit, topicKey, isSubscriptionRequired, subscriptionAccessor)


    private object StateReducer : Reducer<TopicState, TopicLoadResult> {
        override fun TopicState.reduce(msg: TopicLoadResult): TopicState {
            // Both lists of teasers end loading. TeasersListWithAds shows the ad-filled list and
            // keeps the adverts in cachedAdverts, where the executor pauses, resumes and reuses them.
            return when (msg) {
                is TopicLoadResult.TeaserItemsResult -> copy(
                    teaserItems = msg.teaserItems,
                    currentTopic = msg.currentTopic,
                    isLoading = false
                )

                is TopicLoadResult.TeasersListWithAds -> copy(
                    teaserItems = msg.teaserItems,
                    cachedAdverts = msg.adTeaserItems,
                    isLoading = false
                )

                is TopicLoadResult.RefreshAfterSubscription -> {
                    // Only the subscription flag changes; loading state and teasers stay as they
                    // are until the reload that follows.
                    copy(
                        isSubscriptionActive = msg.isSubscriptionActive,
                    )
                }
            }
        }
    }

    /**
     * subscriptionAccessor.isSubscribed() is called separately for the initial state and for the
     * bootstrap action, both during construction.
     */
    inner class TopicStoreWrapper private constructor(private val topicKey: String, private val store: Store<TopicIntent, TopicState, TopicEffect>) :
        TopicPageViewModel,
        Store<TopicIntent, TopicState, TopicEffect> by store {

        /**
         * The store is registered under the name "TopicStore" and takes its initial state and
         * bootstrapper from the same topic key.
         */
        constructor(autoInit: Boolean, topicKey: String, isSubscriptionRequired: Boolean, subscriptionAccessor: SubscriptionRepository) :
            this(topicKey, storeFactory.create("TopicStore", autoInit, TopicState(topicKey, isSubscriptionRequired = isSubscriptionRequired, isSubscriptionActive = subscriptionAccessor.isSubscribed()), TopicBootstrapAction(topicKey, subscriptionAccessor.isSubscribed()), { topicExecutor }, StateReducer))

        var job: Job? = null
            private set

        /**
         * Each call launches a new collector on the executor's main dispatcher and overwrites job
         * without cancelling the previous one. collectLatest drops the handling of an older event
         * when a newer one arrives. Subscription changes are forwarded for every topic; topic
         * updates only for this topic and only while job is active.
         */
        override fun listenToTopicUpdateEvents() {
            job =
                CoroutineScope(topicExecutor.mainContext).launch {
                    SignalBus.events().filter {
                        it is Signal.TopicUpdated ||
                            it is Signal.SubscriptionChanged
                    }.collectLatest {
                        if (it is Signal.SubscriptionChanged) {
                            accept(TopicIntent.RefreshAfterSubscription(isSubscriptionActive = it.isSubscriptionActive))
                        } else if (it is Signal.TopicUpdated &&
                            it.isForTopic(topicKey) &&
                            job?.isActive == true
                        ) {
                            accept(TopicIntent.TopicUpdated(isLoading = it.isLoading))
                        }
                    }
                }
        }

        override fun dispose() {
            // Cancels the signal listener and disposes the underlying store.
            job?.cancel()
            store.dispose()
        }
    }
}
