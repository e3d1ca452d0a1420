/*
 * Owns an MVI store for the latest news screen and connects it to a fragment. Observing the
 * fragment lifecycle builds a binding that pushes distinct store states and labels to the view and
 * turns view events into store actions. The store starts listening for update events after each
 * binding setup. Events become actions through intentMapper, which also decides for tag and teaser
 * clicks whether a subscription is required. The store lives as long as the view model and is
 * disposed in onCleared, while unbind only drops the binder reference.
 */
package com.jaltevio.mynews.ui.latestnews

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import subscription.SubscriptionRepository
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import config.FlavorConfig
import kotlinx.coroutines.Dispatchers
import mvi.events
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel2 as LatestNewsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class LatestNewsViewModel(
    latestNewsExecutor: LatestNewsExecutor,
    private val flavorConfig: FlavorConfig,
    private val subscriptionAccessor: SubscriptionRepository
) : ViewModel() {

    // We create the store
    private val store: LatestNewsStore =
        LatestNewsStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), latestNewsExecutor).createStore()

    // Holds the binder between the view and the store
    private var binding: Binder? = null

    // Maps the view events to the store actions
    private val intentMapper: (LatestNewsEvent) -> LatestNewsStore.Action = { intent ->
        when (intent) {
            // Lifecycle-style events map one-to-one to actions that carry no payload.
            LatestNewsEvent.Init -> LatestNewsStore.Action.Init
            is LatestNewsEvent.Refresh -> LatestNewsStore.Action.Refresh(intent.analyticsEvent)
            LatestNewsEvent.Pause -> LatestNewsStore.Action.Pause
            LatestNewsEvent.Resume -> LatestNewsStore.Action.Resume
            LatestNewsEvent.Destroy -> LatestNewsStore.Action.Destroy

            is LatestNewsEvent.TagClicked -> LatestNewsStore.Action.TagClicked(
                intent.teaserArticleClick,
                needsSubscription(intent.teaserArticleClick.article.paywallStatus)
            )

            is LatestNewsEvent.TeaserClicked -> LatestNewsStore.Action.TeaserClicked(
                intent.teaserArticleClick,
                needsSubscription(intent.teaserArticleClick.article.paywallStatus)
            )

            is LatestNewsEvent.CommentsClicked -> LatestNewsStore.Action.CommentsClicked(
                intent.teaserArticleClick
            )

            is LatestNewsEvent.SavedArticleClicked -> LatestNewsStore.Action.SavedArticleClicked(
                intent.teaserArticleClick
            )

            LatestNewsEvent.RemoveAdsClicked -> LatestNewsStore.Action.RemoveAdsClicked
            LatestNewsEvent.ShowContent -> LatestNewsStore.Action.ShowContent
            is LatestNewsEvent.OpenEdit -> LatestNewsStore.Action.OpenEdit(intent.analyticsEvent)
            LatestNewsEvent.MigratedSecondaryClicked -> LatestNewsStore.Action.Migrate
        }
    }

    /**
     * True only when all three hold: the user is not subscribed, the article's paywall status
     * requires it, and the flavour enables subscriptions. For example, a subscribed user always
     * gets false, whatever the article.
     */
    private fun needsSubscription(isArticleSubscriptionRequired: Boolean): Boolean =
        !subscriptionAccessor.isSubscribed() && isArticleSubscriptionRequired && flavorConfig.isSubscriptionEnabled()

    /**
     * Wraps the view's event flow so that each event goes through intentMapper as it is collected.
     * The mapping is lazy and runs again for every new collection.
     */
    private class MappedFlow(
        private val source: Flow<LatestNewsEvent>,
        private val viewModel: LatestNewsViewModel
    ) : Flow<LatestNewsStore.Action> {

        override suspend fun collect(collector: FlowCollector<LatestNewsStore.Action>) {
            source.collect(MappingCollector(collector, viewModel))
        }

        private class MappingCollector(
            private val collector: FlowCollector<LatestNewsStore.Action>,
            private val viewModel: LatestNewsViewModel
        ) : FlowCollector<LatestNewsEvent> {
            override suspend fun emit(value: LatestNewsEvent) {
                // Each mapped action is emitted before the next event is taken, so actions keep
                // the source order.
                collector.emit(viewModel.intentMapper(value))
            }
        }
    }

    private fun bindView(view: LatestNewsFragment, consumer: BindingsBuilder) {
        with(consumer) {
            // distinctUntilChanged stops an equal consecutive state from being delivered
            // to the view twice.
            store.states.distinctUntilChanged() bindTo view
            // Labels are one-off effects, passed to the view's sideEffect handler rather than
            // stored as state.
            store.labels bindTo view::sideEffect

            // Every event reaches the store, including the same event repeated back to back.
            val eventFlow = view.events
            MappedFlow(eventFlow, this@LatestNewsViewModel) bindTo store
        }
        // This runs each time the binding block is built, after the bindings are declared.
        store.listenToUpdateEvents()
    }

    // The binder connects the view and the store. It follows the view lifecycle,
    // so the bindings are created on create and stopped upon destroy.
    fun observeLifecycle(view: LatestNewsFragment, lifecycle: Lifecycle) {
        // Main.immediate runs the bindings on the main thread without re-posting when the call is
        // already on it, and the returned binder is kept in binding.
        binding = bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            bindView(view, this)
        }
    }

    fun unbind() {
        // Only drops the reference and stops nothing, so the bindings still end when the observed
        // lifecycle is destroyed.
        binding = null
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here ties the store's lifetime to the view model rather than the fragment, so
        // the store survives when the bindings are rebuilt.
        store.dispose()
    }
}
