/*
 * Runs the My News chip row through an MVIKotlin store. MyNewsViewModel builds the store around
 * MyNewsExecutor, whose bootstrap action loads the chips and then reloads them on every
 * HomeFeedEvent from the event bus. Each dispatched State replaces the whole state, because the
 * reducer returns the message itself. Chip intents only move the selection. SavedArticlesClick
 * publishes one side effect, chosen by the session's sign-in and cache checks. The fragment stays
 * bound from create to destroy, and a state with no chips is never rendered.
 */
package com.jaltevio.mynews.ui.root

import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import app.data.TopicRepository
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.mynews.ui.root.adapter.model.MyNewsChipItem
import events.AppEvent
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import mvi.events

/** My News: its chips (latest news, saved articles, then the followed topics) and the edit button. */
interface MyNewsContract : Store<MyNewsContract.Intent, MyNewsContract.State, MyNewsContract.SideEffect> {
    sealed class Intent {
        data object Resumed : Intent()
        /** The header's edit button. */
        data object SavedArticlesClick : Intent()
        data object ShowHome : Intent()
        data object ShowSavedArticles : Intent()
        data class ShowTopic(val topicKey: String) : Intent()
    }

    data class State(val chips: List<MyNewsChipItem>)

    sealed class SideEffect {
        /** Opens the edit flow. */
        data object ClearErrors : SideEffect()
        data object OpenSso : SideEffect()
        data class AccountCreated(val email: String) : SideEffect()
    }
}

/**
 * Builds the chips from the reader's followed topics (read again on each resume and each change of
 * them) and keeps the selected one; a chip that is gone falls back to latest news.
 * Editing asks for a verified sign-in first.
 */
class MyNewsExecutor(
    private val topicRepository: TopicRepository,
    private val loginRepository: SessionManager,
) : CoroutineExecutor<MyNewsContract.Intent, MyNewsState, MyNewsContract.State, MyNewsContract.State, MyNewsContract.SideEffect>() {
    override fun executeAction(action: MyNewsState) {
        loadChips()
        // Edited topics announce themselves, so the chips follow while the edit screens are open.
        scope.launch { EventBus.events().filterIsInstance<AppEvent.HomeFeedEvent>().collect { loadChips() } }
    }

    override fun executeIntent(intent: MyNewsContract.Intent) = when (intent) {
        MyNewsContract.Intent.Resumed -> loadChips()
        // Each selection rebuilds the list from the current state. A predicate that matches no
        // chip, such as the key of a topic no longer followed, leaves every chip unselected until
        // the next load falls back to latest news.
        MyNewsContract.Intent.ShowHome -> select { it is MyNewsChipItem.Home }
        MyNewsContract.Intent.ShowSavedArticles -> select { it is MyNewsChipItem.SavedArticles }
        is MyNewsContract.Intent.ShowTopic -> select { it is MyNewsChipItem.Topic && it.topicKey == intent.topicKey }
        // The checks run in order, so OpenSso wins whenever the reader is signed out, whatever the
        // cache says.
        MyNewsContract.Intent.SavedArticlesClick -> when {
            !loginRepository.isSignedIn() -> publish(MyNewsContract.SideEffect.OpenSso)
            !loginRepository.isUserCached() -> publish(MyNewsContract.SideEffect.AccountCreated(loginRepository.getSessionId()))
            else -> publish(MyNewsContract.SideEffect.ClearErrors)
        }
    }

    private fun loadChips() {
        scope.launch {
            // This is read before the topics are fetched, so the chip selected when the reload
            // starts is the one carried over.
            val selected = state().chips.firstOrNull { it.isSelected }
            val chips = listOf(MyNewsChipItem.Home(), MyNewsChipItem.SavedArticles()) +
                topicRepository.getSelectedTopics().map { MyNewsChipItem.Topic(it.key, it.name) }
            // The match ignores selection, and no match gives -1, which is coerced to 0 (Home).
            // Example: with the sport topic selected and no longer followed, kept is 0. On the
            // first load nothing is selected, so Home again. A topic whose title changed also
            // counts as a different chip.
            val kept = chips.indexOfFirst { selected != null && it.sameChip(selected) }.coerceAtLeast(0)
            // Exactly one chip ends up selected, since index == kept holds for a single index.
            dispatch(MyNewsContract.State(chips.mapIndexed { index, chip -> chip.withSelected(index == kept) }))
        }
    }

    private fun select(predicate: (MyNewsChipItem) -> Boolean) =
        dispatch(MyNewsContract.State(state().chips.map { it.withSelected(predicate(it)) }))
}

class MyNewsViewModel(executor: MyNewsExecutor) : ViewModel() {
    /**
     * The anonymous object lets the factory's store be typed as MyNewsContract. The bootstrapper's
     * Init action reaches executeAction when the store initializes, and the identity reducer makes
     * each dispatched State the new state.
     */
    private val store: MyNewsContract = object : MyNewsContract,
        Store<MyNewsContract.Intent, MyNewsContract.State, MyNewsContract.SideEffect> by DefaultStoreFactory().create(
            name = "MyNewsStore",
            initialState = MyNewsContract.State(emptyList()),
            bootstrapper = SimpleBootstrapper(MyNewsState.Init),
            executorFactory = { executor },
            reducer = Reducer<MyNewsContract.State, MyNewsContract.State> { it },
        ) {}

    /** States are rendered once chips exist: the view's first render picks the chip to show. */
    fun bind(view: MyNewsFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY keeps these bindings active from the lifecycle's create to its destroy.
        // Main.immediate delivers on the main thread without reposting when already there.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            view.events bindTo store
            // This skips the initial empty state, so the view's first render already holds the
            // chips and a selection.
            store.states bindTo { if (it.chips.isNotEmpty()) view.render(it) }
            store.labels bindTo { view.handleSideEffect(it) }
        }
    }

    /**
     * Disposing the store also cancels the executor's coroutines, which ends the event bus
     * collection.
     */
    override fun onCleared() = store.dispose()
}
