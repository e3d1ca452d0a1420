/*
 * Connects an onboarding view to an MVI store and keeps the store for the lifetime of this
 * ViewModel. When the view is created, the store's states go to the view and its labels go to the
 * view's label handler. The view's events are turned into store intents on the way in. All three
 * bindings follow the given lifecycle from create to destroy, while the store itself is disposed
 * only when the ViewModel is cleared.
 */
package com.jaltevio.main.ui.splash.onboarding

import androidx.lifecycle.ViewModel
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory

internal class OnboardingViewModel(
    onboardingExecutor: OnboardingExecutor,
) : ViewModel() {

    /**
     * The default factory is wrapped in the logging factory, so the store's intents, states and
     * labels pass through its logging.
     */
    private val store = OnboardingStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), onboardingExecutor).create()

    private val stateMapper: (OnboardingEvent) -> OnboardingStore.Intent = { mapEvent(it) }

    /**
     * The `when` is exhaustive over the sealed event class, so adding an event without an intent
     * here fails to compile.
     */
    private fun mapEvent(event: OnboardingEvent): OnboardingStore.Intent {
        return when (event) {
            OnboardingEvent.FinishOnboarding -> OnboardingStore.Intent.Finish
            OnboardingEvent.OnAuthFinished -> OnboardingStore.Intent.AuthFinished
            OnboardingEvent.SignInClicked -> OnboardingStore.Intent.SignIn

        }
    }

    fun onViewCreated(view: OnboardingFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY starts the bindings when the lifecycle is created and stops them when it
        // is destroyed, so calling this again for a new view lifecycle rebinds the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { label ->
                view.handleLabel(label)
            }
            view.events.map { stateMapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store outlives individual view lifecycles, so it is released only here and not when
        // a binding stops.
        store.dispose()
    }
}
