package com.jaltevio.welverix.ui

import com.jaltevio.welverix.ui.WelveRixStore.Intent2
import com.jaltevio.welverix.ui.WelveRixStore.Label
import com.jaltevio.welverix.ui.WelveRixStore.State2

class WelveRixStoreFactory(private val storeFactory: i1.g_2, private val welveRixExecutor: WelveRixExecutor) {
    /**
     * Each read returns the same injected executor, so every store built by this factory shares
     * one instance.
     */
    val executor get() = welveRixExecutor

    /**
     * Store behaviour is delegated to the store created by i1.g_2.a, starting in Loading and
     * bootstrapped with LoadData.
     */
    private class WelveRixStoreImpl(factory: WelveRixStoreFactory) : WelveRixStore, i1.d_2<Intent2, State2, Label> by factory.storeFactory.a(
        name = "WelveRixStore",
        initialState = State2.Loading,
        bootstrapper = WelveRixBootstrapper(),
        executorFactory = { factory.executor },
        reducer = WelveRixReducer,
    )

    private object WelveRixReducer : i1.c_2<State2, ListState> {
        // The when is exhaustive over the sealed ListState, so adding a subtype fails to compile
        // until it is mapped here.
        override fun State2.a(msg: ListState): State2 =
            when (msg) {
                is ListState.Loading -> State2.Loading
                is ListState.Empty -> State2.Empty
                is ListState.Success -> State2.Loaded(msg.articles)
                is ListState.Error -> State2.Error(msg.t)
            }
    }

    private class WelveRixBootstrapper : l1.f_2<ScreenState>() {
        override fun invoke() {
            b(ScreenState.LoadData)
        }
    }

    /**
     * Each call builds a separate store, but they share the executor.
     */
    fun createStore(): WelveRixStore =
        WelveRixStoreImpl(this)
}
