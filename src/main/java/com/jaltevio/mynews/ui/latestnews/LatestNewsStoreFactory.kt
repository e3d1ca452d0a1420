/*
 * Builds a store that turns actions into screen state: the executor handles actions and emits
 * LatestNewsState messages, which the reducer maps onto the screen's State. The returned store
 * wraps the library-built store and adds an event-bus listener that turns update events into
 * actions or a flag on the executor. Listening starts only once listenToUpdateEvents is called,
 * and dispose cancels it before disposing the wrapped store.
 */
package com.jaltevio.mynews.ui.latestnews

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel2 as LatestNewsStore
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel2.Action
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel2.Effect
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel2.State2 as State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import events.AppEvent as UpdateEvent
import events.EventBus as UpdateEventBus

class LatestNewsStoreFactory(
    private val storeFactory: StoreFactory,
    private val latestNewsExecutor: LatestNewsExecutor
) {

    /**
     * Each call builds a new store with its own delegate and listener job, while all of them share
     * the one executor instance.
     */
    fun createStore(): LatestNewsStore =
        LatestNewsStoreImpl()

    private object LatestNewsReducer : Reducer<State, LatestNewsState> {

        // The current state is ignored and each message alone decides the next state, so Init and
        // NoLogged both reset to Default.
        override fun State.reduce(msg: LatestNewsState): State {
            return when (msg) {
                LatestNewsState.Init -> State.Default
                LatestNewsState.NoLogged -> State.Default
                LatestNewsState.Migrated -> State.MigratedUser
                LatestNewsState.NoContent -> State.NoContent
                is LatestNewsState.Content -> msg.toState()
                LatestNewsState.Loading -> State.Loading
                is LatestNewsState.Error -> State.Error(msg.error)
                is LatestNewsState.RefreshAfterSubscription -> State.Content(msg.teasers, msg.cachedAdverts)
            }
        }

        // With topics selected and no teasers the screen shows NoContent, and with topics selected
        // and three teasers it shows Content. Without selected topics it falls back to Default,
        // whatever teasers arrived.
        private fun LatestNewsState.Content.toState(): State {
            return if (this.hasSelectedTopics) {
                if (this.teasers.isEmpty()) {
                    State.NoContent
                } else {
                    State.Content(this.teasers, this.cachedAdverts)
                }
            } else {
                State.Default
            }
        }
    }

    /**
     * The default parameter builds the delegate once per instance, starting at State.Init, and
     * every Store member not overridden here forwards to it.
     */
    private inner class LatestNewsStoreImpl(
        private val delegate: Store<Action, State, Effect> = storeFactory.create(
            name = "LatestNewsStore",
            executorFactory = { latestNewsExecutor },
            initialState = State.Init,
            reducer = LatestNewsReducer
        ),
    ) :
        LatestNewsStore,
        Store<Action, State, Effect> by delegate {

        private var job: Job? = null

        // Reacts to app-wide update events for as long as the job is active.
        override fun listenToUpdateEvents() {
            // Each call cancels the previous job before storing the new one, so only one
            // collector is active and dispose cancels it.
            job?.cancel()
            // The scope is created on each call and kept only through job, so cancelling job is
            // the only way to stop this collector.
            job = CoroutineScope(latestNewsExecutor.mainContext).launch {
                // Because collectLatest is used, a newer event cancels handling of an earlier one
                // that is still running.
                UpdateEventBus.events()
                    .filter { message ->
                        message is UpdateEvent.HomeFeedEvent || message is UpdateEvent.SubscriptionChanged || message is UpdateEvent.TopicAdded
                    }
                    .collectLatest { message ->
                        when (message) {
                            is UpdateEvent.SubscriptionChanged -> {
                                accept(Action.RefreshAfterSubscription)
                            }
                            is UpdateEvent.HomeFeedEvent -> {
                                accept(Action.ShowContent)
                            }
                            is UpdateEvent.TopicAdded -> {
                                // This event sends no action and only sets resumePending on the
                                // executor to true.
                                latestNewsExecutor.resumePending.set(true)
                            }
                            else -> Unit
                        }
                    }

            }
        }

        // Stops update-event listening and disposes the underlying store.
        override fun dispose() {
            // Cancelling first keeps new events from calling accept on a store that is being
            // disposed.
            job?.cancel()
            delegate.dispose()
        }

    }

}
