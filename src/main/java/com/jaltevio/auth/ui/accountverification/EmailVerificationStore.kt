/*
 * Runs email verification as an MVIKotlin store whose state is the last side effect dispatched.
 * The store starts in EmitToken so that the sheet supplies its link's token. A VerifyEmail intent
 * moves it to Idle and calls the account service off the main thread. It ends in AccountCreated or
 * ShowError, and MessageDirections builds the sheet's follow-up pages.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import app.auth.AccountService
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.domain.model.auth.AuthException
import com.solrodor.news.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Verifying the account of an emailed link: the sheet first hands over the link's token, then shows how it went. */
interface AuthContract : Store<AuthContract.Event, AuthContract.AuthSideEffect, Nothing> {
    sealed class Event {
        data class VerifyEmail(val token: String) : Event()
    }

    /**
     * These values double as the store's state, and the store has no labels.
     */
    sealed class AuthSideEffect {
        /**
         * Shown while the verification call is running.
         */
        data object Idle : AuthSideEffect()
        data object EmitToken : AuthSideEffect()
        sealed class ShowState : AuthSideEffect() {
            class ShowError(val error: AuthException) : ShowState()
            data object AccountCreated : ShowState()
        }
    }
}

class EmailVerificationPresenter(private val storeFactory: StoreFactory, private val executor: EmailVerificationExecutor) {
    /**
     * Each call builds a new store. The reducer returns the message unchanged, so every dispatch
     * replaces the state outright.
     */
    fun create(): AuthContract = object : AuthContract,
        Store<AuthContract.Event, AuthContract.AuthSideEffect, Nothing> by storeFactory.create(
            name = "EmailVerificationStore",
            initialState = AuthContract.AuthSideEffect.EmitToken,
            executorFactory = { executor },
            reducer = Reducer<AuthContract.AuthSideEffect, AuthContract.AuthSideEffect> { it },
        ) {}
}

/** Verifies the token with the sign-in service, which signs the reader in. */
class EmailVerificationExecutor(
    private val accounts: AccountService,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<AuthContract.Event, Nothing, AuthContract.AuthSideEffect, AuthContract.AuthSideEffect, Nothing>(mainContext) {
    override fun executeIntent(intent: AuthContract.Event) {
        if (intent !is AuthContract.Event.VerifyEmail) return
        // Observers see Idle rather than EmitToken while the call runs.
        dispatch(AuthContract.AuthSideEffect.Idle)
        scope.launch {
            // verifyAccount runs on ioContext, and its Result is handled back on the main context,
            // where dispatch is called. A failure must be an AuthException for the cast that
            // follows.
            withContext(ioContext) { accounts.verifyAccount(intent.token) }
                .onSuccess { dispatch(AuthContract.AuthSideEffect.ShowState.AccountCreated) }
                .onFailure { dispatch(AuthContract.AuthSideEffect.ShowState.ShowError(it as AuthException)) }
        }
    }
}

/** The verification link's token, as the deep link app://auth/verify/{token} carries it. */
data class EmailVerificationFragmentArgs(val token: String) : NavArgs {
    companion object {
        /**
         * A bundle without a token gives an empty string, not null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EmailVerificationFragmentArgs(bundle.getString("token").orEmpty())
    }
}

/** The verification sheet's own pages: a message with one or two buttons, or the account created. */
object MessageDirections {
    /**
     * source is stored under the errorType key.
     */
    fun toMessage(title: String, text: String, buttonText: String, source: String): NavDirections =
        directions(R.id.actionToMessage, "title" to title, "text" to text, "buttonText" to buttonText, "errorType" to source)

    fun toTwoButtonMessage(title: String, text: String, leftButtonText: String, rightButtonText: String): NavDirections =
        directions(R.id.actionToTwoButtonMessage, "title" to title, "text" to text, "leftButtonText" to leftButtonText, "rightButtonText" to rightButtonText)

    fun toAccountCreated(): NavDirections = directions(R.id.actionToAccountCreated)

    /**
     * Every argument is a String put under its own key; with none, as for toAccountCreated, the
     * bundle is empty.
     */
    private fun directions(id: Int, vararg args: Pair<String, String>) = object : NavDirections {
        override val actionId = id
        override val arguments = Bundle().apply { args.forEach { (key, value) -> putString(key, value) } }
    }
}
