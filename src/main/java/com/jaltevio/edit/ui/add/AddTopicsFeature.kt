/*
 * Builds the MVIKotlin store for the add-topics screen. The factory starts it in the Empty state
 * and runs a bootstrapper that dispatches the Load side effect to the executor. The executor turns
 * intents and side effects into messages, and the reducer maps each message to the next state.
 * Every store made by createStore gets the same addTopicsExecutor instance, because
 * executorFactory returns this property rather than building a new executor.
 */
package com.jaltevio.edit.ui.add

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

class AddTopicsFeature(private val storeFactory: StoreFactory, val addTopicsExecutor: AddTopicsExecutor) {
    // Wraps all stuff and creates the AddTopicsStore.
    fun createStore(): AddTopicsStore = AddTopicsStoreImpl(feature = this)

    // Invoked once, when store is created first time
    private class LoadTopicsAction : CoroutineBootstrapper<SideEffect>() {
        override fun invoke() {
            // This sends Load to the executor as soon as the store starts, so topics begin loading
            // without any intent from the UI.
            dispatch(SideEffect.Load)
        }
    }

    private object AddTopicsReducer : Reducer<AddTopicsStore.AddTopicState, AddTopicsMessage>{
        override fun AddTopicsStore.AddTopicState.reduce(
            msg: AddTopicsMessage
        ): AddTopicsStore.AddTopicState {
            // Each message replaces the whole state and keeps nothing from the previous one. For
            // example, Show after LoadTopics drops the search bar text.
            return when (msg) {
                is AddTopicsMessage.Reset ->  AddTopicsStore.AddTopicState.Empty
                is AddTopicsMessage.Show -> AddTopicsStore.AddTopicState.Show(msg.editItems)
                is AddTopicsMessage.ShowFilterData -> AddTopicsStore.AddTopicState.ShowFilterData(msg.filterItems)
                is AddTopicsMessage.LoadTopics -> AddTopicsStore.AddTopicState.LoadTopics(msg.searchBarText, msg.editItems)
                is AddTopicsMessage.Error -> AddTopicsStore.AddTopicState.Error(msg.throwable)
            }
        }
    }

    // Delegates to the store built by the store factory.
    private class AddTopicsStoreImpl(feature: AddTopicsFeature) : AddTopicsStore,
        Store<AddTopicsStore.AddTopicIntent, AddTopicsStore.AddTopicState, AddTopicsStore.AddTopicEvent> by feature.storeFactory.create(
            name = "AddTopicsStore",
            initialState = AddTopicsStore.AddTopicState.Empty,
            bootstrapper = LoadTopicsAction(),
            executorFactory = { feature.addTopicsExecutor },
            reducer = AddTopicsReducer
        )
}
