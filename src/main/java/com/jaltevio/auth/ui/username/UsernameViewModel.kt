/*
 * Lets the reader save a screen name. UsernameViewModel holds a StateFlow that starts on the form,
 * shows a saving message during the request, and ends as Done or as the service's failure.
 * UsernameBaseDialogFragment makes its dialogs take their view models from the app graph's
 * factory.
 */
package com.jaltevio.auth.ui.username

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.AccountService
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.domain.model.auth.AuthException
import com.solrodor.news.MirrorApp
import com.solrodor.news.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The dialog that asks for the reader's screen name; its view models come from the app's graph. */
abstract class UsernameBaseDialogFragment : DialogFragment() {
    /**
     * Requires the application to be MirrorApp and the dialog to be attached, since
     * requireActivity throws otherwise.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MirrorApp).graph.viewModelFactory
}

/** Saves the reader's screen name with the sign-in service: the form, the saving, then done or the service's error. */
class UsernameViewModel(private val accounts: AccountService, private val ioContext: CoroutineDispatcher) : ViewModel() {
    sealed class State {
        /** The name is saved: the finished page. */
        data object Done : State()
        data class Message(@StringRes val message: Int) : State()
        sealed class Error : State() {
            /** The form, to fill in. */
            data object Register : Error()
            class Failure(val exception: AuthException) : Error()
        }
    }

    /**
     * Starts as Error.Register, the form.
     */
    private val mutableState = MutableStateFlow<State>(State.Error.Register)
    val state: StateFlow<State> = mutableState

    fun onSubmit(screenName: String) {
        // The saving message is set before the launch, so it shows at once.
        mutableState.value = State.Message(R.string.username_saving)
        viewModelScope.launch {
            // Leading and trailing whitespace is trimmed before the name goes to the service on
            // ioContext.
            withContext(ioContext) { accounts.updateNickname(screenName.trim()) }
                .onSuccess { mutableState.value = State.Done }
                .onFailure { mutableState.value = State.Error.Failure(it as AuthException) }
        }
    }
}
