/*
 * Runs the forgotten-password request as an MVIKotlin store whose executor messages are whole
 * states, so the identity reducer simply puts each dispatched state in place. A Send event trims
 * the email, shows Sending, and asks AccountService for a reset on the IO dispatcher. It then
 * lands on a state naming the next screen, and the Navigated event sets Idle again.
 * ForgotPasswordViewModel owns the store, wires it to the fragment for the lifecycle it is given
 * and disposes it when cleared. The arguments and directions objects carry the email in and name
 * the two destinations out.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import app.auth.AccountService
import auth.AuthErrorCode
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.domain.model.auth.AuthException
import com.solrodor.news.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.events

/** Asking for a reset link for a forgotten password: the form, the sending, and how it went. */
interface ForgotPasswordStore : Store<ForgotPasswordEvent, ForgotPasswordStore.State, Nothing> {
    /**
     * Each state is both what the executor dispatches and what the store holds; Idle is the
     * initial state and the one Navigated returns to.
     */
    sealed class State {
        data object Idle : State()
        data object Sending : State()
        /**
         * Carries either outcome of a finished request: success as ErrorType.NavigateToSuccess, a
         * service failure outside UNREACHABLE as ErrorType.Generic.
         */
        data class Error(val errorType: ErrorType) : State()
        /** The service could not be reached: the error screen. */
        data object NavigateToError : State()

        sealed class ErrorType {
            /** The link is on its way: the success screen. */
            data object NavigateToSuccess : ErrorType()
            /**
             * Keeps the service's exception as it came.
             */
            data class Generic(val exception: AuthException) : ErrorType()
        }
    }
}

sealed class ForgotPasswordEvent {
    data class Send(val email: String) : ForgotPasswordEvent()
    /** The screen has gone where the state sent it. */
    data object Navigated : ForgotPasswordEvent()
}

/**
 * Runs on mainContext, so every dispatch happens there; only the service call moves to ioContext.
 */
class ForgotPasswordExecutor(
    private val accounts: AccountService,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<ForgotPasswordEvent, Nothing, ForgotPasswordStore.State, ForgotPasswordStore.State, Nothing>(mainContext) {
    override fun executeIntent(intent: ForgotPasswordEvent) {
        when (intent) {
            // Goes back to Idle whatever the current state is, even during Sending; a reply
            // arriving afterwards still dispatches its own state.
            ForgotPasswordEvent.Navigated -> dispatch(ForgotPasswordStore.State.Idle)
            is ForgotPasswordEvent.Send -> {
                val email = intent.email.trim()
                // Sending is dispatched before the launch, so it reaches the screen at once.
                dispatch(ForgotPasswordStore.State.Sending)
                scope.launch {
                    // withContext hands the service's Result back on the main context, so both
                    // branches dispatch from there.
                    withContext(ioContext) { accounts.requestPasswordReset(email) }
                        .onSuccess { dispatch(ForgotPasswordStore.State.Error(ForgotPasswordStore.State.ErrorType.NavigateToSuccess)) }
                        .onFailure { error ->
                            val exception = error as AuthException
                            // A failure whose type is in UNREACHABLE, for example
                            // ERROR_NO_INTERNET_CONNECTION, becomes NavigateToError; any other
                            // type becomes Error(Generic(exception)).
                            dispatch(
                                if (exception.type in UNREACHABLE) ForgotPasswordStore.State.NavigateToError
                                else ForgotPasswordStore.State.Error(ForgotPasswordStore.State.ErrorType.Generic(exception)),
                            )
                        }
                }
            }
        }
    }

    private companion object {
        /**
         * The failure types answered with NavigateToError instead of Error(Generic).
         */
        val UNREACHABLE = setOf(AuthErrorCode.ERROR_NO_INTERNET_CONNECTION, AuthErrorCode.UNEXPECTED_ERROR, AuthErrorCode.EMPTY_ERROR_RESPONSE)
    }
}

/**
 * Holds the store for the ViewModel's life, so it outlives a recreated fragment view.
 */
class ForgotPasswordViewModel(executor: ForgotPasswordExecutor) : ViewModel() {
    /**
     * The anonymous object gives DefaultStoreFactory's store the ForgotPasswordStore type by
     * delegation; the one executor instance is handed to it as is.
     */
    private val store: ForgotPasswordStore = object : ForgotPasswordStore,
        Store<ForgotPasswordEvent, ForgotPasswordStore.State, Nothing> by DefaultStoreFactory().create(
            name = "ForgotPasswordStore",
            initialState = ForgotPasswordStore.State.Idle,
            executorFactory = { executor },
            reducer = Reducer<ForgotPasswordStore.State, ForgotPasswordStore.State> { it },
        ) {}

    fun bind(view: ForgotPasswordFragment, lifecycle: Lifecycle) {
        // With CREATE_DESTROY the bindings start at the lifecycle's create and stop at its
        // destroy; Main.immediate delivers on the main thread without an extra post when already
        // there.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo view
            // The fragment's events become the store's intents.
            view.events.map { it } bindTo store
        }
    }

    /**
     * Disposing the store ends its executor's scope, dropping any request still running.
     */
    override fun onCleared() = store.dispose()
}

/** The email to ask for, and whether the sheet shows its back arrow (it does unless the sheet opened here). */
data class ForgotPasswordFragmentArgs(val email: String, val backArrowDisplayed: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ForgotPasswordFragmentArgs(bundle.getString("email").orEmpty(), bundle.getBoolean("displayBackButton", true))
    }
}

/**
 * Action-only directions, so neither destination receives arguments from here.
 */
object ForgotPasswordFragmentDirections {
    fun actionForgotPasswordFragmentToForgotPasswordSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionForgotPasswordSuccess)

    fun actionForgotPasswordFragmentToErrorWithSingleButtonFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionForgotPasswordError)
}
