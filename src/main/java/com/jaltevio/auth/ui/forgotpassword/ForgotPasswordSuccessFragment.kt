/*
 * Confirms that the reset email was sent and hides the container's back arrow. Its done button
 * sets an empty fragment result under FORGOT_PASSWORD_RESULT_KEY, then pops itself, so the
 * forgot-password screen underneath receives the result and closes the flow.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import designsystem.BackPressHandler
import com.solrodor.news.R
import databinding.FragmentForgotPasswordSuccessBinding
import com.jaltevio.auth.ui.base.AuthContainerFragment
import extensions.viewBinding
import navigation.BaseNavigationFragment

class ForgotPasswordSuccessFragment : BaseNavigationFragment(R.layout.fragment_forgot_password_success) {

    private val binding by viewBinding(FragmentForgotPasswordSuccessBinding::bind)

    private val backPressHandler = BackPressHandler()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.doneButton.setOnClickListener { onDoneClicked(it) }
        (parentFragment?.parentFragment as AuthContainerFragment).hideBackArrow()
    }

    private fun onDoneClicked(v: View) {
        closeWithResult()
    }

    private fun closeWithResult() {
        // Set result when returning to the ForgotPasswordFragment
        setFragmentResult(FORGOT_PASSWORD_RESULT_KEY, bundleOf())
        // The result is set before popping, so it is already waiting when the forgot-password
        // screen's listener becomes active again.
        findNavController().popBackStack()
    }

    companion object {
        /**
         * ForgotPasswordFragment registers its listener under this same constant, so both sides
         * must keep using it.
         */
        const val FORGOT_PASSWORD_RESULT_KEY = "forgot_password_request"
    }
}
