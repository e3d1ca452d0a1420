/*
 * Runs the add-topics store. Every intent from the screen ends in a reload that reads the
 * unfollowed topics off the main thread. The reload then dispatches either the grouped list or,
 * while a search is typed, only the matching topics. searchText is the one piece of state kept
 * between intents, and every load reads it. Following a topic writes it, tells the home feed,
 * publishes a label for the snackbar and reloads, so the topic drops out of the list.
 * AddTopicsViewModel owns the store and binds it to the fragment.
 */
package com.jaltevio.edit.ui.add

import androidx.lifecycle.ViewModel
import app.config.TopicConfigRepository
import app.data.TopicRepository
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import events.AppEvent
import events.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.events

/** What the add-topics store does when it starts. */
sealed class SideEffect {
    data object Load : SideEffect()
}

sealed class AddTopicsMessage {
    data object Reset : AddTopicsMessage()
    data class Show(val editItems: List<TopicListItem>) : AddTopicsMessage()
    data class ShowFilterData(val filterItems: List<TopicListItem>) : AddTopicsMessage()
    data class LoadTopics(val searchBarText: String, val editItems: List<TopicListItem>) : AddTopicsMessage()
    data class Error(val throwable: Throwable) : AddTopicsMessage()
}

/**
 * The edition's topics that the reader does not follow yet, under their groups; the search bar
 * narrows them by name, and a tap follows one at the end of the reader's list.
 */
class AddTopicsExecutor(
    private val topicConfig: TopicConfigRepository,
    private val topicRepository: TopicRepository,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<AddTopicsStore.AddTopicIntent, SideEffect, AddTopicsStore.AddTopicState, AddTopicsMessage, AddTopicsStore.AddTopicEvent>(mainContext) {
    /**
     * Kept so that later reloads, including the one after a follow, keep filtering by what was
     * typed.
     */
    private var searchText = ""

    /**
     * Load, the store's only action, fills the list at start.
     */
    override fun executeAction(action: SideEffect) = load()

    override fun executeIntent(intent: AddTopicsStore.AddTopicIntent) = when (intent) {
        AddTopicsStore.AddTopicIntent.LoadTopic -> load()
        AddTopicsStore.AddTopicIntent.ResetTopic -> {
            // Cleared before the reload, so the reload shows the full grouped list.
            searchText = ""
            dispatch(AddTopicsMessage.Reset)
            load()
        }
        is AddTopicsStore.AddTopicIntent.FilterTopic -> {
            searchText = intent.text
            load()
        }
        is AddTopicsStore.AddTopicIntent.TopicClicked -> follow(intent.addTopicItem)
    }

    private fun load() {
        scope.launch {
            // Each topic keeps its group key, and its key loses one trailing underscore: "sport_"
            // becomes "sport".
            runCatching { withContext(ioContext) { topicConfig.unselectedTopics.map { it.groupKey to TopicListItem.TopicItem(it.title, it.key.removeSuffix("_")) } } }
                .onSuccess { topics ->
                    when {
                        // A blank search gives the grouped list with headers. Otherwise groups are
                        // dropped and names are matched case-insensitively on the trimmed text, so
                        // "  foot " finds "Football".
                        searchText.isBlank() -> dispatch(AddTopicsMessage.Show(grouped(topics)))
                        else -> dispatch(
                            AddTopicsMessage.ShowFilterData(topics.map { it.second }.filter { it.topicName.contains(searchText.trim(), ignoreCase = true) }),
                        )
                    }
                }
                .onFailure { dispatch(AddTopicsMessage.Error(it)) }
        }
    }

    /** Each group's header before its topics; topics without a group come first, under none. */
    private fun grouped(topics: List<Pair<String, TopicListItem.TopicItem>>): List<TopicListItem> =
        topics.groupBy({ it.first }, { it.second }).toSortedMap().flatMap { (group, items) ->
            if (group.isBlank()) items else listOf(TopicListItem.TopicHeader(group)) + items
        }

    private fun follow(item: TopicListItem.TopicItem) {
        scope.launch {
            withContext(ioContext) {
                // The new topic's position is the number of topics already followed, which places
                // it last: with three followed, it goes to index 3.
                topicRepository.setTopicSelected(item.topicKey, true, topicConfig.selectedTopics.size.toLong())
            }
            // Tells the home feed its topics changed before the label goes out and the list
            // reloads.
            EventBus.emit(AppEvent.HomeFeedEvent)
            publish(AddTopicsStore.AddTopicEvent.ShowTopicAdded(isAuthorTopic = false))
            // Reloads so the followed topic leaves the list.
            load()
        }
    }
}

class AddTopicsViewModel(executor: AddTopicsExecutor) : ViewModel() {
    /**
     * The store lives as long as the view model and is disposed in onCleared.
     */
    private val store = AddTopicsFeature(DefaultStoreFactory(), executor).createStore()

    fun bind(view: AddTopicsFragment, lifecycle: Lifecycle) {
        // Binds only between the given lifecycle's create and destroy, on the main thread without
        // redispatch, so a recreated view binds afresh to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            view.events bindTo store
            // States go to the fragment's render and labels to its handleEvent.
            store.states bindTo view
            store.labels bindTo { view.handleEvent(it) }
        }
    }

    override fun onCleared() = store.dispose()
}
