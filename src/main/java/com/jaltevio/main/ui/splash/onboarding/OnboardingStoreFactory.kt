/*
 * Builds the onboarding store around the injected executor. The store starts signed out until the
 * bootstrapper's Unit action makes the executor dispatch the real state. Every store built here
 * gets that same executor instance. Each message is a full state, so the reducer simply takes it
 * as the new state.
 */
package com.jaltevio.main.ui.splash.onboarding

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

internal class OnboardingStoreFactory(
    private val storeFactory: StoreFactory,
    private val executor: OnboardingExecutor,
) {
    fun create(): OnboardingStore =
        object : OnboardingStore, Store<OnboardingStore.Intent, OnboardingStore.State, OnboardingStore.Label> by storeFactory.create(
            name = "OnboardingStore",
            initialState = OnboardingStore.State(),
            bootstrapper = SimpleBootstrapper(Unit),
            executorFactory = { executor },
            reducer = Reducer<OnboardingStore.State, OnboardingStore.State> { it },
        ) {}
}
