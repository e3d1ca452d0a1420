/*
 * Hosts the sign-in flow in an expandable bottom sheet whose nested navigation host starts at a
 * screen chosen from the AuthEntry navigation argument. onViewCreated builds the nested graph from
 * that entry, pairing resolveFragmentId with createArguments so the start screen gets matching
 * arguments. Both back arrows pop that nested stack. backArrowDisplayed links showBackArrow and
 * hideBackArrow, which child screens call, to showCollapsed, so the collapsed layout can restore
 * the arrow. When the fragment detaches, it posts an empty fragment result under a fixed key.
 */
package com.jaltevio.auth.ui.base

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solrodor.news.R
import com.jaltevio.subscription.softnag.ExpandableBottomSheetDialogFragment
import databinding.DialogAuthContainerBinding
import com.jaltevio.domain.model.auth.AuthEntry
import extensions.gone
import extensions.viewBinding
import extensions.visible

class AuthContainerFragment : ExpandableBottomSheetDialogFragment(R.layout.dialog_auth_container) {

    private val navArgs by navArgs<AuthContainerFragmentArgs>()
    private val binding by viewBinding(DialogAuthContainerBinding::bind)
    private val viewModel by viewModels<AuthViewModel>()
    /**
     * Records whether a child screen asked for a back arrow; showExpanded hides the
     * collapsed-layout arrow without clearing this flag, so showCollapsed can bring it back.
     */
    private var backArrowDisplayed = false

    /**
     * Keys must match what the destination screens read; for example, AccountCreated with an email
     * yields ssoOrigin plus email. ForgotPassword gets no ssoOrigin, and only ForgotPassword and
     * LoginEmail set displayBackButton to false.
     */
    private fun createArguments(authEntry: AuthEntry): Bundle = Bundle().apply {
        when (authEntry) {
            is AuthEntry.AccountCreated -> {
                putParcelable("ssoOrigin", navArgs.ssoOrigin)
                putString("email", authEntry.email)
            }
            is AuthEntry.ForgotPassword -> {
                putString("email", authEntry.email)
                putBoolean("displayBackButton", false)
            }
            AuthEntry.LoginEmail -> {
                putParcelable("ssoOrigin", navArgs.ssoOrigin)
                putBoolean("displayBackButton", false)
            }
            AuthEntry.Default -> {
                putParcelable("ssoOrigin", navArgs.ssoOrigin)
            }
        }
    }

    /**
     * The same AuthEntry picks both the start screen here and its arguments in createArguments, so
     * a new entry type needs a branch in both; the exhaustive when forces this at compile time.
     */
    private fun resolveFragmentId(authEntry: AuthEntry) = when (authEntry) {
        is AuthEntry.AccountCreated -> R.id.accountCreatedFragment
        is AuthEntry.ForgotPassword -> R.id.forgotPasswordFragment
        AuthEntry.LoginEmail -> R.id.loginEmailFragment
        AuthEntry.Default -> R.id.fragmentAuthEntry
    }

    override fun getContentView(): View = binding.root

    override fun showExpanded() {
        binding.viewExpandedTop.gone()
        binding.headerView.root.visible()
        binding.ivExpand.gone()
        binding.ivBackArrow.gone()
    }

    /**
     * Only ever shows ivBackArrow, and only when the flag is set; otherwise it keeps the hidden
     * state left by showExpanded.
     */
    override fun showCollapsed() {
        binding.viewExpandedTop.visible()
        binding.headerView.root.gone()
        binding.ivExpand.visible()
        if (backArrowDisplayed) {
            binding.ivBackArrow.visible()
        }
    }

    /**
     * The header arrow is always shown, but the collapsed-layout arrow is shown only when
     * canGoBack() returns true.
     */
    fun showBackArrow() {
        binding.headerView.ivBackArrow.visible()
        backArrowDisplayed = true
        if (canGoBack()) {
            binding.ivBackArrow.visible()
        }
    }

    fun hideBackArrow() {
        binding.headerView.ivBackArrow.gone()
        backArrowDisplayed = false
        if (canGoBack()) {
            binding.ivBackArrow.gone()
        }
    }

    /**
     * Sent before super.onDetach so any listener registered under this key learns the sheet is
     * gone; the bundle is empty because only the event matters.
     */
    override fun onDetach() {
        setFragmentResult("authFragmentDetachedRequestKey", bundleOf())
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.logSsoEvent(navArgs.ssoOrigin)

        binding.headerView.ivClose.visible()

        // The container must hold a NavHostFragment, or this cast throws ClassCastException.
        val navHost =
            childFragmentManager.findFragmentById(R.id.fcvBottomSheetNavHost) as NavHostFragment
        val navController = navHost.navController
        val navGraph =
            navController.navInflater.inflate(R.xml.nested_auth_flow).apply {
                // The start destination must be set on the inflated graph before setGraph, or the
                // graph's own default start would be shown.
                setStartDestination(resolveFragmentId(navArgs.authEntry))
            }
        navController.setGraph(
            navGraph,
            createArguments(navArgs.authEntry)
        )

        // The start destination (which the nested host does not put on its back stack) means the
        // content is there, so the content view is handed on once and the listener then removes itself.
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                onContentReady(binding.fcvBottomSheetNavHost)
                controller.removeOnDestinationChangedListener(this)
            }
        })

        binding.ivExpand.setOnClickListener {
            dismiss()
        }
        binding.headerView.ivClose.setOnClickListener {
            dismiss()
        }
        // Both back arrows pop the nested controller from onViewCreated, stepping back inside the
        // flow without closing the sheet.
        binding.ivBackArrow.setOnClickListener {
            navController.popBackStack()
        }
        binding.headerView.ivBackArrow.setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * findNavController() here resolves the controller that hosts this sheet, not the nested one,
     * so popping leaves the sheet itself.
     */
    fun navigateUp() {
        findNavController().popBackStack()
    }
}
