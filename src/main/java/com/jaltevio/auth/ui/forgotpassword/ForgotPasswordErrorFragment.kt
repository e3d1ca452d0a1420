/*
 * Screen shown after a failed reset request. Once its view exists, it asks the auth container two
 * fragment levels up to show its back arrow. Its back button pops this destination off the
 * navigation back stack.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import designsystem.BackPressHandler
import com.solrodor.news.R
import databinding.FragmentForgotPasswordErrorBinding
import com.jaltevio.auth.ui.base.AuthContainerFragment
import extensions.viewBinding
import navigation.BaseNavigationFragment

class ForgotPasswordErrorFragment : BaseNavigationFragment(R.layout.fragment_forgot_password_error) {

    private val binding by viewBinding(FragmentForgotPasswordErrorBinding::bind)

    private val backPressHandler = BackPressHandler()

    private fun navigateBack() {
        // Pops back to the previous back-stack entry and passes no result back.
        findNavController().popBackStack()
    }

    private fun onBackClicked(v: View) = navigateBack()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment?.parentFragment as AuthContainerFragment).showBackArrow()
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }
}
