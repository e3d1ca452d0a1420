/*
 * Shows an email-verification error with a single button. The title, subtext and button label all
 * come from navigation arguments. Tapping the button asks the EmailVerificationFragment two levels
 * up to navigate up.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import extensions.viewBinding
import com.solrodor.news.R
import databinding.EmailVerificationWithSingleButtonBinding
import navigation.BaseNavigationFragment as ArticleWrapperContract

class EmailVerificationErrorWithSingleButtonFragment : ArticleWrapperContract(
    R.layout.fragment_email_verification_with_single_button
) {

    private val binding by viewBinding(EmailVerificationWithSingleButtonBinding::bind)

    /**
     * Resolved on first access in onViewCreated. If the fragment was opened without arguments,
     * navArgs throws there.
     */
    private val args: EmailVerificationErrorWithSingleButtonFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            viewTitle.text = args.title
            viewSubtext.text = args.text
            viewButton.text = args.buttonText

            viewButton.setOnClickListener {
                onPrimaryButtonClick()
            }
        }
    }

    /**
     * Requires that the grandparent fragment is an EmailVerificationFragment.
     */
    private fun onPrimaryButtonClick() {
        (parentFragment?.parentFragment as EmailVerificationFragment).navigateUp()
    }
}
