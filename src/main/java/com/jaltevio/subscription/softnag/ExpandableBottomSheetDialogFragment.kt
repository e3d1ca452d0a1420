package com.jaltevio.subscription.softnag

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solrodor.news.MirrorApp

/**
 * A bottom sheet of [layoutId] that opens showing half of its content and can be pulled up to show
 * all of it; the subclass switches its views between the two states.
 */
abstract class ExpandableBottomSheetDialogFragment(@LayoutRes layoutId: Int) : BottomSheetDialogFragment(layoutId) {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MirrorApp).graph.viewModelFactory

    abstract fun getContentView(): View

    abstract fun showCollapsed()

    abstract fun showExpanded()

    /** The sheet's content is in [view]: the sheet opens to show all of it. */
    fun onContentReady(view: View) {
        view.doOnLayout { (requireDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    /** Whether the screens of the sheet's own nav host have one to go back to. */
    fun canGoBack(): Boolean =
        childFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()?.navController?.previousBackStackEntry != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val behavior = (requireDialog() as BottomSheetDialog).behavior
        getContentView().doOnLayout { behavior.peekHeight = it.height / 2 }
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> showExpanded()
                        BottomSheetBehavior.STATE_COLLAPSED -> showCollapsed()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            },
        )
        showCollapsed()
    }
}
