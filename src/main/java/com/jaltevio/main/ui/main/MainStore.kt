/*
 * Builds the main screen's store, which keeps only the selected tab. Every event passes through
 * the executor unchanged as a message. The reducer copies in the new tab on a tab selection and
 * keeps the model for everything else. The store publishes no labels and has no bootstrapper, so
 * it stays on the home tab until an event arrives.
 */
package com.jaltevio.main.ui.main

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor

/** The main screen's store: it takes the user's [MainEvent]s and keeps the tab they are on. */
interface MainStore : Store<MainEvent, MainContract.Model, Nothing> {

    /** The outcome of loading the tab configuration. */
    sealed class Action {
        data object Idle : Action()

        data class Loaded(val value: UiState.NavConfig) : Action()

        data class Failed(val value: Throwable) : Action()
    }
}

class MainStoreFactory(private val storeFactory: StoreFactory) {

    fun create(): MainStore =
        object : MainStore, Store<MainEvent, MainContract.Model, Nothing> by storeFactory.create(
            name = "MainStore",
            initialState = MainContract.Model(),
            executorFactory = { MainExecutor() },
            reducer = MainReducer,
        ) {}

    private class MainExecutor : CoroutineExecutor<MainEvent, Nothing, MainContract.Model, MainEvent, Nothing>() {
        /**
         * Forwards the event itself as the message, so the reducer sees every event the view
         * sends.
         */
        override fun executeIntent(intent: MainEvent) = dispatch(intent)
    }

    private object MainReducer : Reducer<MainContract.Model, MainEvent> {
        /**
         * Example: a model on HOME given TabSelected(t) becomes a copy holding t, while
         * UserInteraction and ShortcutOpened return the same model.
         */
        override fun MainContract.Model.reduce(msg: MainEvent): MainContract.Model =
            if (msg is MainEvent.TabSelected) copy(selectedTab = msg.tab) else this
    }
}
