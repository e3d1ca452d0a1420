/*
 * Drives the set-new-password sheet through an MVIKotlin store whose executor messages are whole
 * view states, so the identity reducer keeps the latest. A ResetPasswordClicked event first
 * publishes ClearErrors. It then fails locally when a field is empty or the two differ, or shows
 * Loading and calls AccountService.resetPassword on the IO dispatcher with the link's token.
 * UpdatePasswordViewModel owns the store, feeds its states and side effects to the fragment and
 * its events back in, and disposes the store when cleared.
 */
package com.jaltevio.auth.ui.updatepassword

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavArgs
import app.auth.AccountService
import auth.AuthErrorCode
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordSideEffect
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordViewState
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordFragment.UpdatePasswordEvent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.subscription.softnag.ExpandableBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.events

/** Setting a new password from a reset link: the form, the sending, and how it ended. */
interface UpdatePasswordContract : Store<UpdatePasswordEvent, UpdatePasswordViewState, UpdatePasswordSideEffect> {
    /**
     * Editing is the initial state; Finished covers every way an attempt ends, the local form
     * checks included.
     */
    sealed class UpdatePasswordViewState {
        data object Editing : UpdatePasswordViewState()
        data object Loading : UpdatePasswordViewState()
        sealed class Finished : UpdatePasswordViewState() {
            data object Succeeded : Finished()
            /**
             * A plain class, so two Failed states compare by identity even with the same
             * exception.
             */
            class Failed(val exception: AuthException) : Finished()
        }
    }

    sealed class UpdatePasswordSideEffect {
        /**
         * Published before each attempt, so errors from the previous one are cleared first.
         */
        data object ClearErrors : UpdatePasswordSideEffect()
    }
}

/** The update-password sheet: its pages switch between the sheet's collapsed and expanded states. */
abstract class UpdatePasswordBaseFragment(@LayoutRes layoutId: Int) : ExpandableBottomSheetDialogFragment(layoutId) {
    abstract fun getRootView(): View

    abstract fun setupBackPressHandler(fragmentActivity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit)

    abstract fun render(viewState: UpdatePasswordViewState)

    /**
     * The sheet's content is whatever view the subclass returns from getRootView.
     */
    override fun getContentView(): View = getRootView()
}

/** The reset link's token, as the deep link app://auth/reset/{resetToken} carries it. */
data class UpdatePasswordFragmentArgs(val resetToken: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = UpdatePasswordFragmentArgs(bundle.getString("resetToken").orEmpty())
    }
}

/** Checks the form (both fields given, and equal) before the service sets the new password. */
class UpdatePasswordExecutor(
    private val accounts: AccountService,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<UpdatePasswordEvent, Nothing, UpdatePasswordViewState, UpdatePasswordViewState, UpdatePasswordSideEffect>(mainContext) {
    override fun executeIntent(intent: UpdatePasswordEvent) {
        // Every event other than ResetPasswordClicked is ignored.
        if (intent !is UpdatePasswordEvent.ResetPasswordClicked) return
        publish(UpdatePasswordSideEffect.ClearErrors)
        // Pairs each field's error name with its text and keeps the empty ones; only isEmpty is
        // checked, so spaces count as filled.
        val empty = listOf("password" to intent.password, "confirm_password" to intent.confirmPassword).filter { it.second.isEmpty() }
        when {
            // Emptiness is checked first: password "" with confirmation "abc" reports only the
            // password field, not a mismatch; with both empty, fieldErrors is [password,
            // confirm_password] and the not-empty text appears once per field.
            empty.isNotEmpty() -> fail(
                AuthException.Builder(AuthErrorCode.FIELD_MUST_BE_NON_EMPTY)
                    .fieldErrors(empty.map { it.first }).messages(empty.map { intent.notEmptyErrorText }).build()
            )
            // Reached only when both are filled; "abc" against "abd" fails here with the
            // not-matching text.
            intent.password != intent.confirmPassword ->
                fail(AuthException.Builder(AuthErrorCode.FIELDS_MUT_BE_EQUAL).message(intent.notMatchingErrorText).build())
            else -> {
                // Loading goes out before the launch, so the sheet shows it at once.
                dispatch(UpdatePasswordViewState.Loading)
                scope.launch {
                    // The token, password and confirmation all go to the service; the result is
                    // handled back on mainContext.
                    withContext(ioContext) { accounts.resetPassword(intent.token, intent.password, intent.confirmPassword) }
                        .onSuccess { dispatch(UpdatePasswordViewState.Finished.Succeeded) }
                        .onFailure { fail(it as AuthException) }
                }
            }
        }
    }

    /**
     * Every failure, local or from the service, ends as Finished.Failed.
     */
    private fun fail(exception: AuthException) = dispatch(UpdatePasswordViewState.Finished.Failed(exception))
}

class UpdatePasswordViewModel(executor: UpdatePasswordExecutor) : ViewModel() {
    /**
     * The anonymous object gives DefaultStoreFactory's store the UpdatePasswordContract type by
     * delegation.
     */
    private val store: UpdatePasswordContract = object : UpdatePasswordContract,
        Store<UpdatePasswordEvent, UpdatePasswordViewState, UpdatePasswordSideEffect> by DefaultStoreFactory().create(
            name = "UpdatePasswordStore",
            initialState = UpdatePasswordViewState.Editing,
            executorFactory = { executor },
            reducer = Reducer<UpdatePasswordViewState, UpdatePasswordViewState> { it },
        ) {}

    /**
     * The lifecycle is essenty's, named in full because androidx Lifecycle is imported for the
     * base fragment.
     */
    fun bind(view: UpdatePasswordFragment, lifecycle: com.arkivanov.essenty.lifecycle.Lifecycle) {
        // Bindings run from the lifecycle's create to its destroy on Main.immediate: states go to
        // accept, labels to handleSideEffect, and the fragment's events into the store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo { view.accept(it) }
            store.labels bindTo { view.handleSideEffect(it) }
            view.events bindTo store
        }
    }

    /**
     * Disposing the store ends its executor's scope, so a reset still running is dropped.
     */
    override fun onCleared() = store.dispose()
}
