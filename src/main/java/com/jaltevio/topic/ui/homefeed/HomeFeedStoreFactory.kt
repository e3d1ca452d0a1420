/*
 * Builds the MVIKotlin store for the home feed and wraps it with an event-bus listener. The store
 * factory combines an initial state and a bootstrapper, both seeded from the subscription
 * repository, with the injected executor and a reducer that folds executor messages into state.
 * The wrapper delegates every Store member to that store and adds listenToUpdateEvents, which
 * collects app events on the executor's main context and forwards them as intents. dispose cancels
 * that collector and then disposes the delegate.
 */
package com.jaltevio.topic.ui.homefeed

import com.jaltevio.topic.ui.homefeed.HomeFeedStore.HomeFeedEffect
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.HomeFeedIntent
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.State as HomeFeedState
import com.jaltevio.topic.ui.homefeed.HomeFeedIntent as HomeFeedAction
import com.jaltevio.topic.ui.homefeed.HomeFeedState as HomeFeedProcessor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import subscription.SubscriptionRepository
import events.AppEvent
import events.EventBus

class HomeFeedStoreFactory(
    private val storeFactory: StoreFactory,
    val homeFeedExecutor: HomeFeedExecutor,
) {
    /**
     * Dispatches one load action on bootstrap; the flag is captured when the store is created, so
     * a later subscription change does not alter it.
     */
    private class SubscriptionBootstrapper(private val isSubscriptionActive: Boolean) : CoroutineBootstrapper<HomeFeedAction>() {
        override fun invoke() {
            dispatch(HomeFeedAction.LoadTopicsBootstrapIntent(isSubscriptionActive))
        }
    }

    private object HomeFeedReducer : Reducer<HomeFeedState, HomeFeedProcessor> {
        /**
         * Each message replaces only its own fields; TeasersResult swaps the teaser, advert and
         * feed lists wholesale, while Error keeps the current loading flag.
         */
        override fun HomeFeedState.reduce(msg: HomeFeedProcessor): HomeFeedState =
            when (msg) {
                is HomeFeedProcessor.TeasersResult -> copy(
                    teaserItems = msg.teaserItems,
                    cachedAdverts = msg.adTeaserItems,
                    homeFeedItems = msg.homeFeedItems,
                    isLoading = false,
                )
                is HomeFeedProcessor.RefreshAfterSubscription ->
                    copy(isSubscriptionActive = msg.isSubscriptionActive)
                is HomeFeedProcessor.Error -> copy(error = msg.error)
                // A new refresh clears any earlier error; only a loaded result sets loading
                // back to false.
                HomeFeedProcessor.Loading -> copy(isLoading = true, error = null)
            }
    }

    /**
     * Creates the home feed store; the subscription state seeds both
     * the initial state and the bootstrap action.
     */
    fun create(
        subscriptionAccessor: SubscriptionRepository,
        autoInit: Boolean = true,
    ): HomeFeedStore =
        HomeFeedStoreImpl(autoInit, subscriptionAccessor)

    /**
     * The delegate is built as a default constructor argument from the other two parameters, and
     * isSubscribed is read separately for the initial state and the bootstrapper.
     */
    private inner class HomeFeedStoreImpl(
        shouldBootstrap: Boolean,
        subscriptionAccessor: SubscriptionRepository,
        private val delegate: Store<HomeFeedIntent, HomeFeedState, HomeFeedEffect> = storeFactory.create(
            "HomeFeedStore",
            shouldBootstrap,
            HomeFeedState(
                isSubscriptionActive = subscriptionAccessor.isSubscribed(),
            ),
            SubscriptionBootstrapper(
                isSubscriptionActive = subscriptionAccessor.isSubscribed(),
            ),
            { homeFeedExecutor },
            HomeFeedReducer,
        ),
    ) :
        HomeFeedStore,
        Store<HomeFeedIntent, HomeFeedState, HomeFeedEffect> by delegate {
        var job: Job? = null
            private set

        override fun listenToUpdateEvents() {
            // Cancelling the previous collector keeps repeated calls from stacking listeners that
            // would forward each event more than once.
            job?.cancel()
            job = CoroutineScope(homeFeedExecutor.mainContext).launch {
                EventBus.events().filter {
                    (it is AppEvent.HomeFeedEvent || it is AppEvent.ResubscribeEvent)
                }.collect {
                    if (it is AppEvent.ResubscribeEvent) {
                        // The event's first two components become the arguments of
                        // RefreshAfterSubscription.
                        val (immediate, intent) = it
                        accept(
                            HomeFeedIntent.RefreshAfterSubscription(immediate, intent),
                        )
                    } else if (it is AppEvent.HomeFeedEvent) {
                        if (job?.isActive == true) {
                            accept(HomeFeedIntent.LoadTopicsIntent)
                        }
                    }
                }
            }
        }

        // Stops the event collector and disposes the underlying store.
        override fun dispose() {
            // Cancelling first stops the collector from passing further intents to the store being
            // disposed.
            job?.cancel()
            delegate.dispose()
        }
    }
}
