/*
 * Builds the saved-articles store by delegating to an MVIKotlin StoreFactory and wiring in a
 * bootstrapper, the injected executor and a reducer. On start, the bootstrapper dispatches a login
 * check to the executor. The executor emits internal messages, and the reducer turns each one into
 * a public state, beginning from Loading.
 */
package com.jaltevio.savedarticles.ui

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper as Bootstrapper
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

class SavedArticlesStoreFactory(
    private val storeFactory: StoreFactory,
    private val savedArticlesExecutor: SavedArticlesExecutor
) {

    /**
     * With autoInit set to false, the store does not start, so the bootstrapper's login check
     * waits until the caller calls init() on it.
     */
    fun createStore(autoInit: Boolean = true): SavedArticlesStore = object :
        SavedArticlesStore,
        Store<SavedArticlesStore.SavedArticlesIntent, SavedArticlesStore.SavedArticlesState, SavedArticlesStore.SavedArticlesEffect> by storeFactory.create(
            name = "SavedArticlesStore",
            autoInit = autoInit,
            initialState = SavedArticlesStore.SavedArticlesState.Loading,
            bootstrapper = SavedArticlesBootstrapper(),
            executorFactory = { getExecutor() },
            reducer = SavedArticlesReducer
        ) {}

    /** Bootstrapper, which dispatches the event to check logged in status if store is created */
    private class SavedArticlesBootstrapper : Bootstrapper<SavedArticlesEvent> (){
        override fun invoke() {
            dispatch(SavedArticlesEvent.CheckLoggedInStatus)
        }

    }

    fun getExecutor(): SavedArticlesExecutor {
        return savedArticlesExecutor
    }

    /** Maps the internal messages onto the state exposed to the view */
    private object SavedArticlesReducer : Reducer<SavedArticlesStore.SavedArticlesState, SavedArticlesState> {
        /**
         * The result depends only on msg and never reads the current state, so each message
         * replaces the state outright.
         */
        override fun SavedArticlesStore.SavedArticlesState.reduce(msg: SavedArticlesState): SavedArticlesStore.SavedArticlesState {
            return when (msg) {
                is SavedArticlesState.UnauthenticatedState ->  SavedArticlesStore.SavedArticlesState.Unauthenticated
                is SavedArticlesState.EmptyState ->  SavedArticlesStore.SavedArticlesState.Empty
                is SavedArticlesState.SavedLoadingState ->  SavedArticlesStore.SavedArticlesState.Loading
                is SavedArticlesState.ContentState ->  SavedArticlesStore.SavedArticlesState.LoadedState(
                    savedArticles = msg.savedArticles,
                    isInArticleDetail = msg.isInArticleDetail
                )
                is SavedArticlesState.ErrorState -> SavedArticlesStore.SavedArticlesState.Error(msg.t)
            }

        }
    }
}
