/*
 * Shows the email sign-in form and reports its outcome to the sheet around it. The fragment reads
 * the fields on each tap and hands them to LoginEmailViewModel. The view model checks them, calls
 * LoginRadiusAccountService and records the outcome in analytics. The fragment collects the
 * resulting StateFlow for as long as its view lives and renders each state. A successful sign-in
 * goes to the container through LoginResultObserver before the sheet navigates up.
 */
package com.jaltevio.auth.ui.loginemail

import analytics3.AnalyticsTracker
import analytics3.SsoEventMapper
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.auth.LoginRadiusAccountService
import app.auth.fragment.LoginResultObserver
import app.ui.AuthErrorHandler
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.solrodor.news.R
import databinding.FragmentLoginEmailBinding
import extensions.viewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.BaseNavigationFragment
import tracking.LoginProvider

/** Signing in with email and password, in the sign-in sheet. */
class LoginEmailFragment : BaseNavigationFragment(R.layout.fragment_login_email) {
    private val binding by viewBinding(FragmentLoginEmailBinding::bind)
    private val viewModel: LoginEmailViewModel by viewModels()
    private val loginResultObserver = LoginResultObserver()
    /**
     * Requires this fragment to sit two levels below an AuthContainerFragment; otherwise the cast
     * throws.
     */
    private val container get() = parentFragment?.parentFragment as AuthContainerFragment
    /**
     * Read afresh from the arguments on each use, falling back to MyAccount with a Screen trigger;
     * requireArguments throws if the fragment has no arguments.
     */
    private val ssoOrigin: SsoEventOrigin
        get() = BundleCompat.getParcelable(requireArguments(), "ssoOrigin", SsoEventOrigin::class.java) ?: SsoEventOrigin.MyAccount(Trigger.Screen)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean defaults to false, so arguments without displayBackButton hide the arrow.
        if (requireArguments().getBoolean("displayBackButton")) container.showBackArrow() else container.hideBackArrow()
        binding.btnLogin.setOnClickListener {
            viewModel.login(binding.tilEmail.editText?.text.toString(), binding.tilPassword.editText?.text.toString(), ssoOrigin)
        }
        binding.btnForgotPassword.setOnClickListener {
            // Passes the typed email on untrimmed; displayBackButton is not set, so the
            // forgot-password arguments read it as true.
            findNavController().navigate(R.id.actionForgotPassword, bundleOf("email" to binding.tilEmail.editText?.text.toString()))
        }
        // Collection stops with the view, and a new view first receives the StateFlow's latest
        // state.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.state.collect(::render) }
    }

    private fun render(state: LoginEmailViewModel.State) {
        val emptyText = getString(R.string.trinity_mirror_error_not_empty)
        // Only SigningIn disables the button, so after Failed or Invalid the reader can try again.
        binding.btnLogin.isEnabled = state !is LoginEmailViewModel.State.SigningIn
        // takeIf yields null unless the state is Invalid with this field among the empty ones, so
        // every other state clears the error.
        binding.tilEmail.error = emptyText.takeIf { state is LoginEmailViewModel.State.Invalid && LoginEmailViewModel.EMAIL in state.emptyFields }
        binding.tilPassword.error = emptyText.takeIf { state is LoginEmailViewModel.State.Invalid && LoginEmailViewModel.PASSWORD in state.emptyFields }
        when (state) {
            is LoginEmailViewModel.State.Failed -> AuthErrorHandler.handleAuthError(state.error, binding.root, requireActivity())
            is LoginEmailViewModel.State.SignedIn -> {
                // The result goes to the container before navigateUp leaves this screen.
                loginResultObserver.sendLoginResult(container, state.userInfo, ssoOrigin)
                container.navigateUp()
            }
            else -> Unit
        }
    }
}

/** Checks the sign-in form and signs in with it. */
class LoginEmailViewModel(
    private val accounts: LoginRadiusAccountService,
    private val analytics: AnalyticsTracker,
) : ViewModel() {
    /**
     * Idle at start; Invalid holds the names EMAIL and PASSWORD of the fields found empty.
     */
    sealed class State {
        data object Idle : State()
        data class Invalid(val emptyFields: Set<String>) : State()
        data object SigningIn : State()
        data class SignedIn(val userInfo: UserInfo) : State()
        data class Failed(val error: AuthException) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = mutableState

    /** A form with an empty field goes nowhere; a filled one is sent to the sign-in service. */
    fun login(email: String, password: String, ssoOrigin: SsoEventOrigin) {
        val empty = setOfNotNull(EMAIL.takeIf { email.isBlank() }, PASSWORD.takeIf { password.isEmpty() })
        if (empty.isNotEmpty()) {
            mutableState.value = State.Invalid(empty)
            return
        }
        mutableState.value = State.SigningIn
        // Runs in the ViewModel's scope, so the request finishes and sets its state even if the
        // view has gone meanwhile.
        viewModelScope.launch {
            // Only the email is trimmed; the password is sent exactly as typed.
            accounts.login(email.trim(), password, ssoOrigin)
                .onSuccess {
                    analytics.trackUserLogin(SsoEventMapper.map(ssoOrigin), LoginProvider.EMAIL)
                    mutableState.value = State.SignedIn(it)
                }
                .onFailure {
                    // A failure without an error code is tracked with code 0.
                    analytics.trackUserLoginError(SsoEventMapper.map(ssoOrigin), LoginProvider.EMAIL, it.errorCode ?: 0)
                    mutableState.value = State.Failed(it)
                }
        }
    }

    companion object {
        const val EMAIL = "email"
        const val PASSWORD = "password"
    }
}
