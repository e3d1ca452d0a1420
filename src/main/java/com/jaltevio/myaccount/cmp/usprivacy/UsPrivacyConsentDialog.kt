/*
 * Shows a modal US privacy consent dialog whose message holds privacy-policy and terms links, plus
 * opt-in and opt-out buttons. A button press records true or false through
 * UsPrivacyConsentViewModel and then dismisses. The links navigate through the host activity's
 * NavController, which is looked up once in onCreateView. The binding is valid only between
 * onCreateView and onDestroyView, and the code that uses it tolerates null.
 */
package com.jaltevio.myaccount.cmp.usprivacy

import resources.AppStrings
import designsystem.ColorResources
import designsystem.StyleResources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment as ArticleErrorDialogs
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.PrivacyConsentBinding
import com.jaltevio.navigation.model.WebContentType
import extensions.setLinks
import extensions.findActivity
import navigation.navigateWithPopUpTo
import destination.WebContentDestination
import com.solrodor.news.MirrorApp

class UsPrivacyConsentDialog : ArticleErrorDialogs() {

    private val viewModel: UsPrivacyConsentViewModel by viewModels()
    private var binding: PrivacyConsentBinding? = null
    private var navController: NavController? = null

    /**
     * The view model factory comes from the application's graph, so this cast requires the
     * application to be MirrorApp.
     */
    override val defaultViewModelProviderFactory get() = (requireActivity().application as MirrorApp).graph.viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleResources.BaseThemeDialog)
        // Not cancelable: back presses and outside taps do nothing, so only the two buttons close
        // the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PrivacyConsentBinding.inflate(inflater)
        // Must run after binding is assigned; otherwise bindConsentMessage returns without setting
        // any text.
        bindConsentMessage()
        binding?.btnOptIn?.setOnClickListener { handleAccept(it) }
        binding?.btnOptOut?.setOnClickListener { handleReject(it) }

        // Links in the message navigate through the host activity's nav graph
        val currentActivity = context?.findActivity() as FragmentActivity
        // These casts throw if there is no activity or if the primary navigation fragment is not a
        // NavHostFragment.
        navController = (currentActivity
            .supportFragmentManager
            .primaryNavigationFragment as NavHostFragment)
            .navController

        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    private fun handleAccept(view: View) {
        viewModel.recordConsent(true)
        dismiss()
    }

    private fun handleReject(view: View) {
        viewModel.recordConsent(false)
        dismiss()
    }

    private fun bindConsentMessage() {
        val optOutMessage = binding?.tvOptOutMessage ?: return
        optOutMessage.text = optOutMessage.resources.getString(AppStrings.ccpa_consent_form_message)
        optOutMessage.setLinkTextColor(
            ContextCompat.getColor(
                optOutMessage.context,
                ColorResources.BackgroundLayer_HighlightedForeground
            )
        )

        val privacyPolicyLabel = optOutMessage.resources.getString(AppStrings.ccpa_consent_form_privacy_policy)
        val termsAndConditionsLabel = optOutMessage.resources.getString(AppStrings.ccpa_consent_form_terms)

        // Each label string is paired with the navigation it should trigger.
        optOutMessage.setLinks(
            privacyPolicyLabel to { openPrivacyPolicy() },
            termsAndConditionsLabel to { openTermsAndConditions() },
            underline = false
        )
    }

    private fun openPrivacyPolicy() {
        // Does nothing if navController was never set.
        navController?.navigateWithPopUpTo(
            WebContentDestination(WebContentType.PRIVACY_POLICY)
        )
    }

    private fun openTermsAndConditions() {
        navController?.navigateWithPopUpTo(
            WebContentDestination(WebContentType.TERMS_AND_CONDITIONS)
        )
    }
}
