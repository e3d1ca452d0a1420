/*
 * Shows an email-verification error with two options. The title, text and both labels come from
 * navigation arguments. The left option asks the EmailVerificationFragment two levels up to
 * navigate up. The right option makes that fragment emit a token event and then pops this screen's
 * own back stack.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import extensions.viewBinding
import com.solrodor.news.R
import databinding.EmailVerificationErrorWithTwoButtonsBinding
import navigation.BaseNavigationFragment as AuthEntryMessage

class EmailVerificationErrorWithTwoButtonsFragment : AuthEntryMessage(
    R.layout.fragment_email_verification_error_with_two_buttons
) {

    private val binding by viewBinding(EmailVerificationErrorWithTwoButtonsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Declared locally, so the arguments are read only when title is first set below.
        val args: EmailVerificationErrorWithTwoButtonsFragmentArgs by navArgs()
        binding.run {
            viewTitle.text = args.title
            viewSubtext.text = args.text
            viewOption1.text = args.leftButtonText
            viewOption2.text = args.rightButtonText

            viewOption1.setOnClickListener {
                onPrimaryButtonClick()
            }
            viewOption2.setOnClickListener {
                onSecondaryButtonClick()
            }
        }
    }

    private fun onPrimaryButtonClick() {
        (parentFragment?.parentFragment as EmailVerificationFragment).navigateUp()
    }

    /**
     * The event is emitted on the host before the pop. The pop uses the NavController found from
     * this fragment, unlike the left option, which goes through the host.
     */
    private fun onSecondaryButtonClick() {
        (parentFragment?.parentFragment as EmailVerificationFragment).emitTokenEvent()
        findNavController().popBackStack()
    }
}
