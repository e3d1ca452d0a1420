package com.jaltevio.welverix.ui

import com.jaltevio.welverix.ui.WelveRixStore.Intent2
import com.jaltevio.welverix.ui.WelveRixStore.Label
import com.jaltevio.welverix.ui.WelveRixStore.State2
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.Reducer
import javax.inject.Provider

class WelveRixStoreFactory(private val storeFactory: StoreFactory, private val welveRixExecutor: Provider<WelveRixExecutor>) {
    /**
     * Each read returns a new executor from the injected provider, so every store built by this
     * factory has its own.
     */
    val executor get() = welveRixExecutor.get()

    /**
     * Store behaviour is delegated to the store created by StoreFactory.create, starting in Loading and
     * bootstrapped with LoadData.
     */
    private class WelveRixStoreImpl(factory: WelveRixStoreFactory) : WelveRixStore, Store<Intent2, State2, Label> by factory.storeFactory.create(
        name = "WelveRixStore",
        initialState = State2.Loading,
        bootstrapper = WelveRixBootstrapper(),
        executorFactory = { factory.executor },
        reducer = WelveRixReducer,
    )

    private object WelveRixReducer : Reducer<State2, ListState> {
        // The when is exhaustive over the sealed ListState, so adding a subtype fails to compile
        // until it is mapped here.
        override fun State2.reduce(msg: ListState): State2 =
            when (msg) {
                is ListState.Loading -> State2.Loading
                is ListState.Empty -> State2.Empty
                is ListState.Success -> State2.Loaded(msg.articles)
                is ListState.Error -> State2.Error(msg.t)
            }
    }

    private class WelveRixBootstrapper : CoroutineBootstrapper<ScreenState>() {
        override fun invoke() {
            dispatch(ScreenState.LoadData)
        }
    }

    /**
     * Each call builds a separate store, each with its own executor.
     */
    fun createStore(): WelveRixStore =
        WelveRixStoreImpl(this)
}
