/*
 * Keeps the registration store in an Android ViewModel, so the store and its state survive when
 * the fragment is recreated. Each call to onViewCreated binds the store to a fragment: states go
 * to the view, labels go to showLabel, and view events are turned into intents and fed back into
 * the store. The binding lasts for the lifecycle passed in, while the store lives until onCleared
 * disposes it.
 */
package com.jaltevio.auth.ui.registeremail

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.auth.ui.registeremail.RegisterEmailStore.RegisterEmailIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.events

class RegisterEmailViewModel(registerEmailExecutor: RegisterEmailExecutor) : ViewModel() {

    /**
     * The logging factory wraps the default one, so the store's activity is logged.
     */
    private val store: RegisterEmailStore =
        RegisterEmailFeature(LoggingStoreFactory(DefaultStoreFactory()), registerEmailExecutor).createStore()

    /**
     * The event flow adapter calls the mapper through this field, one call per event.
     */
    private val stateMapper: (RegisterEmailEvent) -> RegisterEmailIntent = this::mapToIntent

    fun onViewCreated(view: RegisterEmailFragment, lifecycle: Lifecycle) {
        // With CREATE_DESTROY, binding starts on create and stops on destroy, so a recreated view
        // binds again to the same store. Main.immediate delivers on the main thread and skips a
        // redispatch when the caller is already on it.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo view
            store.labels bindTo {
                view.showLabel(it)
            }
            // View events reach the store only while this binding is active.
            view.events.mappedStateFlow() bindTo store
        }
    }

    // Turns each view event into the matching store intent.
    private fun Flow<RegisterEmailEvent>.mappedStateFlow() =
        object : Flow<RegisterEmailIntent> {
            override suspend fun collect(collector: FlowCollector<RegisterEmailIntent>) {
                // Each upstream event is mapped and emitted before the next one is collected, so
                // intents keep the order of the events.
                this@mappedStateFlow.collect(object : FlowCollector<RegisterEmailEvent> {
                    override suspend fun emit(value: RegisterEmailEvent) {
                        collector.emit(stateMapper.invoke(value))
                    }
                })
            }
        }

    private fun mapToIntent(m: RegisterEmailEvent) = when (m) {
        is RegisterEmailEvent.Init -> RegisterEmailIntent.InitValues(m.initValues)
        is RegisterEmailEvent.Save -> RegisterEmailIntent.StoreValues(m.values)
        // Start carries no data and is matched by equality, not by type.
        RegisterEmailEvent.Start -> RegisterEmailIntent.Idle
        is RegisterEmailEvent.Submit -> RegisterEmailIntent.RegisterClicked(m.values)
        is RegisterEmailEvent.FillFields -> RegisterEmailIntent.FillFields(m.ssoEventOrigin)
        is RegisterEmailEvent.ShowPage -> RegisterEmailIntent.InitPage(m.page)
    }

    override fun onCleared() {
        super.onCleared()
        // The store is disposed here and not when the view is destroyed, so it outlives the
        // fragment but not the ViewModel.
        store.dispose()
    }
}
