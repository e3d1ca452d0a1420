/*
 * A bottom-sheet dialog that urges the reader to subscribe. It shows header text built from its
 * navigation arguments, up to two entitlement rows and an embedded subscription view. Two view
 * models feed it through flows that are collected while the view is started: one supplies
 * entitlements, and the other supplies the purchase state. That state switches the dialog between
 * the subscription view, an error layout with retry, and the success screen. Opening and dismissal
 * are reported to the first view model, and every click handler ends by dismissing the dialog.
 */
package com.jaltevio.subscription.softnag

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltevio.subscription.ui.SoftNagEvent
import com.jaltevio.subscription.ui.SoftNagViewModel
import com.jaltevio.subscription.ui.UiState
import com.jaltevio.subscription.ui.view.SubscriptionUiState
import extensions.hide
import extensions.setVisibleWhen
import extensions.show
import extensions.viewBinding
import kotlinx.coroutines.launch
import com.solrodor.news.R
import databinding.DialogSoftNagBinding
import model.EntitlementItem
import navigation.navigateWithPopUpTo
import com.jaltevio.subscription.ui.view.SubscriptionViewModel
import com.jaltevio.subscription.ui.view.getErrorMessage
import destination.SubscriptionSuccessDestination

class SoftNagDialogFragment : ExpandableBottomSheetDialogFragment(R.layout.dialog_soft_nag) {

    private val softNagViewModel: SoftNagViewModel by viewModels()

    /**
     * Both view models are scoped to this fragment; this one only drives the purchase-state branch
     * in onSubscriptionViewStateChanges.
     */
    private val softNagViewModelV2: SubscriptionViewModel by viewModels()

    private val binding by viewBinding(DialogSoftNagBinding::bind)

    private val navArgs by navArgs<SoftNagDialogFragmentArgs>()

    /**
     * Resets the subscription view, then opens the purchase's success screen, popping back to the
     * start, and only then dismisses the dialog.
     */
    private fun navigateToPurchase() {
        binding.subscriptionView.emitRetry()
        findNavController().navigateWithPopUpTo(
            SubscriptionSuccessDestination(),
            popUpTo = true,
        )
        dismiss()
    }

    /**
     * Runs on each dismissal, whether from a handler's dismiss() or from closing the sheet
     * directly, so the closed event does not depend on which control was used.
     */
    override fun onDismiss(dialog: DialogInterface) {
        softNagViewModel.onEvent(SoftNagEvent.SoftNagClosed)
        super.onDismiss(dialog)
    }

    private fun onSubscriptionViewStateChanges(subsState: SubscriptionUiState) {
        // A completed purchase navigates away and a failed one swaps in the error layout. Any
        // other state restores the subscription view, so a state change after a retry brings the
        // view back. When the failure carries no error, the error layout is shown but its text and
        // retry listener keep whatever they held before.
        when (val state = subsState.purchaseState) {
            is SubscriptionUiState.PurchaseState.PurchaseCompleted -> navigateToPurchase()
            is SubscriptionUiState.PurchaseState.PurchaseUnsuccessful -> {
                binding.subscriptionView.hide()
                binding.errorLayout.root.show()
                state.error?.let { subscriptionError ->
                    val errorMessage = getErrorMessage(
                        subscriptionError.code,
                        resources,
                    )
                    binding.errorLayout.errorText.text = errorMessage.text
                    binding.errorLayout.retryButton.setOnClickListener { onRetryClick(it) }
                }
            }

            else -> {
                binding.subscriptionView.show()
                binding.errorLayout.root.hide()
            }
        }
    }

    private fun onRetryClick(@Suppress("UNUSED_PARAMETER") it: View) {
        binding.subscriptionView.emitRetry()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        softNagViewModel.onEvent(SoftNagEvent.SoftNagOpened)

        bindHeaderText()

        binding.collapsedHeader.closeButton.setOnClickListener { onCancelClick(it) }
        binding.tvMore.setOnClickListener { onBackClick(it) }
        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
        // again on return, so the entitlement list is rebuilt from each state collected after
        // that.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                softNagViewModel.uiState.collect { setupEntitlements(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                softNagViewModelV2.subscriptionState.collect { state ->
                    onSubscriptionViewStateChanges(state)
                }
            }
        }
        binding.ivExpand.setOnClickListener { onCloseClick(it) }
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") it: View) {
        dismiss()
    }

    /**
     * Pops the back stack first, then posts an empty result under "soft_nag_request_key" to the
     * activity's fragment manager, and only then dismisses the dialog.
     */
    private fun onBackClick(@Suppress("UNUSED_PARAMETER") it: View) {
        findNavController().popBackStack()
        requireActivity().supportFragmentManager
            .setFragmentResult("soft_nag_request_key", bundleOf())
        dismiss()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") it: View) {
        dismiss()
    }

    override fun getContentView(): View {
        return binding.root
    }

    /**
     * The collapsed header is visible only while collapsed, and the expanded top and expand icon
     * are visible only while expanded.
     */
    override fun showCollapsed() {
        binding.viewExpandedTop.hide()
        binding.collapsedHeader.root.show()
        binding.ivExpand.hide()
    }

    override fun showExpanded() {
        binding.viewExpandedTop.show()
        binding.collapsedHeader.root.hide()
        binding.ivExpand.show()
    }

    /**
     * Runs on every emitted state and recreates the layout manager and adapter each time. With
     * five entitlements, two rows show and the more link appears; with two, the link stays hidden.
     * The ad-free check sees only the first two items, so an ad-free entitlement in third place
     * does not turn the banner on.
     */
    private fun setupEntitlements(state: UiState) {
        val entitlements = state.entitlementItems
        val items = entitlements.take(2)
        var hasAdFreeEntitlement = softNagViewModel.hasAdFreeEntitlement(items)

        binding.subscriptionView.setShowAdFeeBanner(hasAdFreeEntitlement)
        binding.entitlementsRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = EntitlementsAdapter(items)
            setClipChildren(false)
            setClipToPadding(false)
        }

        // Use the full list to determine whether to show the link
        binding.tvMore.setVisibleWhen(
            predicate = { hasMoreThanTwo(entitlements) },
        )
    }

    private fun hasMoreThanTwo(entitlements: List<EntitlementItem>) = entitlements.size > 2

    /**
     * Formats the connection id into the info string, and the article count and total, for example
     * 3 and 10, into the count string.
     */
    private fun bindHeaderText() {
        binding.infoText.text = getString(
            R.string.soft_nag_info,
            navArgs.connectionId,
        )
        binding.articlesCountText.text = getString(
            R.string.soft_nag_articles_count,
            navArgs.articlesCount,
            navArgs.totalArticlesCount,
        )
    }
}
