/*
 * Connects AuthEntryFragment to an MVIKotlin store: the fragment's events are turned into store
 * intents, store states are rendered by the fragment, and store labels go to its handleSideEffect.
 * The store is created once per ViewModel, wrapped so its activity is logged, and disposed in
 * onCleared. bind ties these connections to the lifecycle it is given, from create to destroy.
 */
package com.jaltevio.auth.ui.base

import androidx.lifecycle.ViewModel
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory

internal class AuthEntryViewModel(
    authEntryExecutor: AuthEntryExecutor
) : ViewModel() {

    /**
     * Holds the Binder from the latest bind call; each call replaces it.
     */
    private var bindingHandle: Binder? = null
    private val store =
        AuthEntryStoreProvider(
            storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
            authEntryExecutor
        ).createStore()

    /**
     * Each event maps to one intent; for example, SetupSocialLogin becomes
     * ObserveSocialLoginIntent carrying the same ssoEventOrigin.
     */
    private val stateMapper: (AuthEvent) -> AuthEntryStore.Intent = { toStoreIntent(it) }

    private fun toStoreIntent(authEvent: AuthEvent) = when (authEvent) {
        AuthEvent.UserClickOnRegistration -> AuthEntryStore.Intent.RegistrationIntent
        AuthEvent.UserClickOnEmailLogin -> AuthEntryStore.Intent.EmailLoginIntent
        AuthEvent.OpenPrivacyPolicy -> AuthEntryStore.Intent.OpenPrivacyPolicyIntent
        AuthEvent.OpenTerms -> AuthEntryStore.Intent.OpenTermsIntent
        is AuthEvent.SetupSocialLogin -> AuthEntryStore.Intent.ObserveSocialLoginIntent(authEvent.ssoEventOrigin)
        is AuthEvent.UserClickOnGoogleLogin -> AuthEntryStore.Intent.GoogleLoginIntent(authEvent.loginActivityRepository)
    }

    /**
     * Sends the intent straight to the store, outside the view's event flow.
     */
    fun sendRetry() {
        store.accept(AuthEntryStore.Intent.EmailRegisterResultIntent)
    }

    fun bind(view: AuthEntryFragment, lifecycle: com.arkivanov.essenty.lifecycle.Lifecycle) {
        // Bound at once, the view's events first, so that what the first state asks for reaches the store.
        bindingHandle = bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            val actions: Flow<AuthEvent> = view.events

            // intentions
            actions.map(stateMapper) bindTo store

            store.states bindTo view
            // Labels are one-off effects, so they go to handleSideEffect instead of being rendered
            // as state.
            store.labels bindTo { view.handleSideEffect(it) }
        }
    }

    override fun onCleared() {
        store.dispose()
        super.onCleared()
    }
}
