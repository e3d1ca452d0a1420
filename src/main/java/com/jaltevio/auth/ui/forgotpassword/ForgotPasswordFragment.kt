/*
 * Runs the password-reset request screen as an MVI view. The send button turns the typed email
 * into a Send event on a subject, which is exposed through events() to the view model bound in
 * onViewCreated. States come back in render(): Sending shows a loading indicator, and the other
 * states dismiss it, then show an auth error or navigate to the success or error screen and send a
 * Navigated event. Navigation arguments prefill the email field and decide whether the container
 * shows its back arrow. When the success screen returns its result, the fragment asks the
 * container to navigate up.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import designsystem.BackPressHandler
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.Subjects
import app.ui.AuthErrorHandler
import com.solrodor.news.R
import databinding.FragmentForgotPasswordBinding
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.domain.model.auth.AuthException
import mvilifecycle.lifecycleOf
import extensions.viewBinding
import navigation.BaseNavigationFragment
import mvi.PresenterContract
import mvi.ViewContract
import loading.LoadingIndicator

class ForgotPasswordFragment : BaseNavigationFragment(R.layout.fragment_forgot_password),
    ViewContract<ForgotPasswordStore.State>,
    PresenterContract<ForgotPasswordEvent> {

    private val binding by viewBinding(FragmentForgotPasswordBinding::bind)

    private val viewModel by viewModels<ForgotPasswordViewModel>()
    /**
     * Feeds events(), so every sendEvent call is emitted to the observers subscribed through that
     * method.
     */
    private val events = Subjects.create<ForgotPasswordEvent>()
    private val navArgs by navArgs<ForgotPasswordFragmentArgs>()
    private val backPressHandler = BackPressHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the listener is already in place
        // when the success screen sets its result under the shared key and pops back here.
        setFragmentResultListener(
            ForgotPasswordSuccessFragment.FORGOT_PASSWORD_RESULT_KEY,
            ::onForgotPasswordResult
        )
    }

    /**
     * Any result under this key closes the whole flow, whatever the bundle holds; the success
     * screen sends an empty one.
     */
    private fun onForgotPasswordResult(requestKey: String, result: Bundle) {
        (parentFragment?.parentFragment as AuthContainerFragment).navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the view lifecycle owner, so the binding follows the view's lifetime rather
        // than the fragment's.
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))
        if (navArgs.backArrowDisplayed) {
            (parentFragment?.parentFragment as AuthContainerFragment).showBackArrow()
        } else {
            (parentFragment?.parentFragment as AuthContainerFragment).hideBackArrow()
        }
        binding.sendButton.setOnClickListener(::onSendClicked)
        prefillEmail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If a send is still in progress when the view is destroyed, the indicator is dismissed
        // here so it does not stay up after this screen.
        if (LoadingIndicator.isShowing()) {
            LoadingIndicator.dismiss()
        }
    }

    private fun dismissProgress() = LoadingIndicator.dismiss()

    private fun showSendingProgress() {
        LoadingIndicator.show(requireActivity(), R.string.trinity_mirror_send)
    }

    private fun onSendClicked(v: View) {
        // The !! requires the layout to hold an EditText. The text is sent without checks, so an
        // empty field yields Send("").
        val email = binding.emailInputLayout.editText!!.text.toString()
        sendEvent(ForgotPasswordEvent.Send(email))
    }

    private fun prefillEmail() {
        binding.emailInputLayout.editText?.let { it.setText(navArgs.email) }
    }

    override fun events(observer: Observer<ForgotPasswordEvent>): Disposable = events.subscribe(observer)

    fun sendEvent(event: ForgotPasswordEvent) = events.onNext(event)

    override fun render(model: ForgotPasswordStore.State) {
        when (model) {
            ForgotPasswordStore.State.Idle -> {
                // idle
            }
            is ForgotPasswordStore.State.Error -> showError(model.errorType)
            ForgotPasswordStore.State.Sending -> showSendingProgress()
            ForgotPasswordStore.State.NavigateToError -> navigateToErrorScreen()
        }
    }

    private fun showError(errorType: ForgotPasswordStore.State.ErrorType) {
        dismissProgress()
        when (errorType) {
            // Success arrives as an error type, so it is handled on this error path after the
            // progress is dismissed. Any other type is treated as Generic and its exception is
            // shown.
            ForgotPasswordStore.State.ErrorType.NavigateToSuccess -> {
                navigateToSuccess()
            }
            else -> {
                showAuthError((errorType as ForgotPasswordStore.State.ErrorType.Generic).exception)
            }
        }
    }

    private fun navigateToSuccess() {
        val action = ForgotPasswordFragmentDirections
            .actionForgotPasswordFragmentToForgotPasswordSuccessFragment()
        findNavController().navigate(action)
        // Sent after navigate() returns, telling the view model that the navigation for this state
        // has been carried out.
        sendEvent(ForgotPasswordEvent.Navigated)
    }

    private fun showAuthError(authException: AuthException) {
        // Uses the container's root view as the host for the error display instead of this
        // fragment's own view.
        val view = (parentFragment?.parentFragment as AuthContainerFragment).requireView()
        AuthErrorHandler.handleAuthError(authException, view.rootView, requireActivity())
    }

    private fun navigateToErrorScreen() {
        // Dismissed before leaving, because the Sending state had shown the indicator.
        dismissProgress()
        val action = ForgotPasswordFragmentDirections
            .actionForgotPasswordFragmentToErrorWithSingleButtonFragment()
        findNavController().navigate(action)
        sendEvent(ForgotPasswordEvent.Navigated)
    }
}
