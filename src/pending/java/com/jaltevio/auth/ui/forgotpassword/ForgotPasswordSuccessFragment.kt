package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import backpress.BackPressHandler
import com.jaltevio.auth.R
import com.jaltevio.auth.databinding.FragmentForgotPasswordSuccessBinding
import com.jaltevio.auth.ui.base.AuthContainerFragment
import viewbinding.viewBinding

class ForgotPasswordSuccessFragment : BaseSuccessFragment(R.layout.fragment_forgot_password_success) {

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

    /**
     * An empty bundle is enough, because the listener only reacts to the key being delivered.
     */
    private fun closeWithResult() {
        // Set result when returning to the ForgotPasswordFragment
        setFragmentResult(FORGOT_PASSWORD_RESULT_KEY, bundleOf())
        findNavController().popBackStack()
    }

    companion object {
        const val FORGOT_PASSWORD_RESULT_KEY = "forgot_password_request"
    }
}
