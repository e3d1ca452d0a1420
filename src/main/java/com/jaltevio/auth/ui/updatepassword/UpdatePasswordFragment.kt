/*
 * Drives a password-reset sheet with three pages (form, success, failure) and a collapsed or
 * expanded header. Clicking change password packs the reset token from the navigation arguments,
 * both typed passwords and two localized error texts into a ResetPasswordClicked event. That event
 * is pushed into eventSubject, which observers reach through events(). The fragment hands itself
 * and its view lifecycle to the view model's bind. Incoming view states go through render, which
 * switches pages, shows or dismisses the loading indicator and maps auth errors onto fields. The
 * ClearErrors side effect wipes the field errors, and the close, expand, try-again and back
 * controls all call dismiss().
 */
package com.jaltevio.auth.ui.updatepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import databinding.FragmentUpdatePasswordBinding
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordSideEffect
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordContract.UpdatePasswordViewState
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordFragment.UpdatePasswordEvent
import com.jaltevio.domain.model.auth.AuthException
import auth.AuthErrorCode
import designsystem.BackPressHandler
import mvilifecycle.lifecycleOf
import loading.LoadingIndicator
import passwordstrength.PasswordStrength
import mvi.PresenterContract
import mvi.ViewContract
import app.callbacks.Disposable
import app.callbacks.Observer
import com.solrodor.news.R
import app.serial.Subjects
import extensions.hide
import extensions.show
import extensions.viewBinding

class UpdatePasswordFragment : UpdatePasswordBaseFragment(
    R.layout.fragment_update_password
), ViewContract<UpdatePasswordViewState>, PresenterContract<UpdatePasswordEvent> {

    /**
     * Only takes effect once setupBackPressHandler registers it against an activity and lifecycle.
     */
    private val backPressHandler = BackPressHandler()
    private val binding: FragmentUpdatePasswordBinding by viewBinding(
        FragmentUpdatePasswordBinding::bind
    )

    private val viewModel: UpdatePasswordViewModel by viewModels()

    /**
     * Every event from this screen passes through this subject: emitEvent pushes into it and
     * events() subscribes observers to it.
     */
    private val eventSubject = Subjects.create<UpdatePasswordEvent>()

    private val navArgs: UpdatePasswordFragmentArgs by navArgs()

    /**
     * Shows the failure page, whose try-again button closes the sheet. It does not dismiss the
     * loading indicator itself, so it relies on showAuthError doing that first.
     */
    private fun showFallbackState() {
        binding.pagePasswordReset.collapsed.visibility = View.GONE
        binding.pagePasswordResetSuccess.succedded.visibility = View.GONE
        binding.pagePasswordResetFailure.failed.visibility = View.VISIBLE
        binding.pagePasswordResetFailure.tryAgainButton.setOnClickListener { dismiss() }
        showCollapsed()
    }

    /**
     * The indicator is dismissed here because render's Loading branch never hides it and no other
     * state on this path does.
     */
    private fun showSuccessState() {
        LoadingIndicator.dismiss()
        binding.pagePasswordReset.collapsed.visibility = View.GONE
        binding.pagePasswordResetSuccess.succedded.visibility = View.VISIBLE
        binding.pagePasswordResetFailure.failed.visibility = View.GONE
        showCollapsed()
    }

    /**
     * Yields an empty string when the layout has no EditText, so the click handler always sends
     * non-null passwords.
     */
    private fun TextInputLayout.readText(): CharSequence = if (editText != null) {
        editText!!.text.toString()
    } else {
        ""
    }

    // Field names and their error messages are matched by position.
    private fun showFieldErrors(authException: AuthException) {
        // For example, fields ["password", "confirm_password"] with messages ["Too short",
        // "Required"] puts "Too short" on the password layout. Field names other than these two
        // are ignored.
        authException.fields.forEachIndexed { i, field ->
            when (field) {
                "password" -> binding.pagePasswordReset.tilPassword.error =
                    authException.messages[i]
                "confirm_password" -> binding.pagePasswordReset.tilConfirmPassword.error =
                    authException.messages[i]
            }
        }
    }

    /**
     * Dismisses the loading indicator before any branch. A not-equal error puts the same message
     * on both fields, empty or invalid errors go field by field, and any other code replaces the
     * form with the failure page.
     */
    private fun showAuthError(authException: AuthException) {
        LoadingIndicator.dismiss()
        when (authException.type) {
            AuthErrorCode.FIELDS_MUT_BE_EQUAL -> {
                binding.pagePasswordReset.tilPassword.error = authException.errorMessage
                binding.pagePasswordReset.tilConfirmPassword.error = authException.errorMessage
            }
            AuthErrorCode.FIELD_MUST_BE_NON_EMPTY -> showFieldErrors(authException)
            AuthErrorCode.INVALID_ARGUMENT -> showFieldErrors(authException)
            else -> showFallbackState()
        }
    }

    /**
     * Runs only on the ClearErrors side effect. Neither render nor typing clears an error once it
     * is set.
     */
    private fun clearFieldErrors() {
        binding.pagePasswordReset.tilPassword.error = null
        binding.pagePasswordReset.tilConfirmPassword.error = null
    }

    private fun setupPasswordWatcher() {
        // The error texts are resolved here from resources, so the event carries ready-made
        // localized strings rather than resource ids.
        binding.pagePasswordReset.changePassword.setOnClickListener {
            val resetToken = navArgs.resetToken
            val password = binding.pagePasswordReset.tilPassword.readText().toString()
            val confirmPassword = binding.pagePasswordReset.tilConfirmPassword.readText().toString()
            val notEqualsErrorText = getString(
                R.string.trinity_mirror_error_not_maching_value
            )
            val emptyErrorText = getString(
                R.string.trinity_mirror_error_not_empty
            )
            emitEvent(
                UpdatePasswordEvent.ResetPasswordClicked(
                    token = resetToken,
                    password = password,
                    confirmPassword = confirmPassword,
                    notMatchingErrorText = notEqualsErrorText,
                    notEmptyErrorText = emptyErrorText
                )
            )
        }
        // Only the password field is watched. The strength check reruns on every change and
        // updates the four validation labels.
        binding.pagePasswordReset.tilPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                PasswordStrength.checkStrength(
                    s.toString(),
                    binding.pagePasswordReset.tvPwdValidation1,
                    binding.pagePasswordReset.tvPwdValidation2,
                    binding.pagePasswordReset.tvPwdValidation3,
                    binding.pagePasswordReset.tvPwdValidation4
                )
            }
        })
    }

    /**
     * Handles the single side effect, ClearErrors, by wiping the errors on both password fields.
     */
    fun handleSideEffect(sideEffect: UpdatePasswordSideEffect) {
        when (sideEffect) {
            UpdatePasswordSideEffect.ClearErrors -> clearFieldErrors()
        }
    }

    fun emitEvent(event: UpdatePasswordEvent) {
        eventSubject.onNext(event)
    }

    /**
     * Hides the back arrow and shows the close icon in the toolbar. The success page's try-again
     * button, the expand icon and the close icon all dismiss the sheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackPressHandler(this.activity, this.lifecycle) { dismiss() }
        binding.pagePasswordResetSuccess.tryAgainButton.setOnClickListener { dismiss() }
        viewModel.bind(
            this,
            lifecycleOf(viewLifecycleOwner)
        )
        setupPasswordWatcher()
        setupBackPressHandler(this.activity, this.lifecycle) { dismiss() }
        binding.toolbar.ivBackArrow.hide()
        binding.toolbar.ivClose.show()
        binding.ivExpand.setOnClickListener {
            dismiss()
        }
        binding.toolbar.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * The returned Disposable ends the subscription on eventSubject.
     */
    override fun events(observer: Observer<UpdatePasswordEvent>): Disposable {
        return eventSubject.subscribe(observer)
    }

    /**
     * Forwards to render, so both entry points handle view states the same way.
     */
    fun accept(viewState: UpdatePasswordViewState) {
        render(viewState)
    }

    /**
     * The mirror of showExpanded: the toolbar is visible only when collapsed, and the expanded top
     * view and expand icon only when expanded.
     */
    override fun showCollapsed() {
        binding.viewExpandedTop.hide()
        binding.toolbar.root.show()
        binding.ivExpand.hide()
    }

    override fun showExpanded() {
        binding.viewExpandedTop.show()
        binding.toolbar.root.hide()
        binding.ivExpand.show()
    }

    override fun setupBackPressHandler(
        fragmentActivity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        backPressHandler.register(
            fragmentActivity,
            lifecycle,
            onBackPressed
        )
    }

    /**
     * Loading shows the indicator over whichever page is visible without switching pages. Editing
     * shows the form page but leaves any open indicator in place.
     */
    override fun render(viewState: UpdatePasswordViewState) {
        when (viewState) {
            UpdatePasswordViewState.Editing -> {
                binding.pagePasswordReset.collapsed.visibility = View.VISIBLE
                binding.pagePasswordResetSuccess.succedded.visibility = View.GONE
                binding.pagePasswordResetFailure.failed.visibility = View.GONE
            }
            UpdatePasswordViewState.Finished.Succeeded -> showSuccessState()

            is UpdatePasswordViewState.Finished.Failed -> showAuthError(viewState.exception)
            UpdatePasswordViewState.Loading -> LoadingIndicator.show(
                requireActivity(),
                R.string.trinity_mirror_update_password_loading
            )
        }
    }

    /**
     * Carries everything the view model needs for a reset, including the texts for not-matching
     * and empty-field errors.
     */
    sealed class UpdatePasswordEvent {
        data class ResetPasswordClicked(
            val token: String,
            val password: String,
            val confirmPassword: String,
            val notMatchingErrorText: String,
            val notEmptyErrorText: String
        ) : UpdatePasswordEvent()
    }
}
