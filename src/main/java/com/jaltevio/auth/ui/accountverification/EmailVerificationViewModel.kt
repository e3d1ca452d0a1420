/*
 * Connects an email verification fragment to an MVIKotlin store that EmailVerificationPresenter
 * builds over a logging store factory. The presenter is created once per ViewModel and disposed in
 * onCleared. Each call to onViewCreated binds the current view: its EmailVerificationEvent flow is
 * mapped to AuthContract.Event and sent into the presenter, and presenter states are sent back to
 * the view.
 */
package com.jaltevio.auth.ui.accountverification

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.events
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle

@StabilityInferred(parameters = 0)
class EmailVerificationViewModel(
    emailVerificationExecutor: EmailVerificationExecutor,
) : ViewModel() {
    /**
     * The presenter lives as long as the ViewModel, so a recreated fragment binds to the same
     * store and keeps its state.
     */
    private val presenter: AuthContract =
        EmailVerificationPresenter(LoggingStoreFactory(DefaultStoreFactory()), emailVerificationExecutor).create()

    fun onViewCreated(
        view: EmailVerificationFragment,
        lifecycle: Lifecycle,
    ) {
        // With CREATE_DESTROY, the bindings start when the lifecycle is created and stop when it
        // is destroyed. Main.immediate runs the bindings at once when the caller is already on the
        // main thread.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, kotlinx.coroutines.Dispatchers.Main.immediate) { bindView(view, this) }
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose, the presenter is no longer usable, so onViewCreated must not be called on
        // this ViewModel afterwards.
        presenter.dispose()
    }

    private fun bindView(
        view: EmailVerificationFragment,
        bindScope: BindingsBuilder,
    ) {
        with(bindScope) {
            mapEvent(view.events) bindTo presenter
            presenter.states bindTo view
        }
    }

    /**
     * The when is exhaustive over the sealed event class, so adding a new EmailVerificationEvent
     * subtype requires a new branch here.
     */
    private val eventMapper: (EmailVerificationEvent) -> AuthContract.Event = { event ->
        when (event) {
            is EmailVerificationEvent.VerifyEmail -> AuthContract.Event.VerifyEmail(event.token)
        }
    }

    // Converts the view's event stream into presenter events.
    private fun mapEvent(event: Flow<EmailVerificationEvent>): Flow<AuthContract.Event> {
        // The returned flow is cold: each collection subscribes to the view's events anew and
        // forwards every mapped value in the same order.
        return object : Flow<AuthContract.Event> {
            override suspend fun collect(collector: FlowCollector<AuthContract.Event>) {
                event.collect(object : FlowCollector<EmailVerificationEvent> {
                    override suspend fun emit(value: EmailVerificationEvent) {
                        collector.emit(
                            eventMapper(value),
                        )
                    }
                })
            }
        }
    }
}
