/*
 * Keeps a bottom sheet dialog's expanded flag in step with the sheet and tells subclasses of each
 * change through onExpanded and onCollapsed. When the dialog is shown, setupBottomSheet configures
 * the sheet's behavior and registers a StateCallback, which reacts to drag and settle states.
 * Separately, observeGlobalLayout lets a subclass watch a view's layout passes, and a content
 * height equal to the display height counts as expanded. Both paths write the same private flag;
 * StateCallback does so through isExpanded and setExpanded.
 */
package app.ui

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import extensions.isReady

private class StateCallback(
    private val fragment: BaseBottomSheetFragment,
    private val behavior: BottomSheetBehavior<FrameLayout>
) : BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) {
    }

    override fun onStateChanged(view: View, newState: Int) {
        // A drag that starts while expanded counts as a collapse at once, so onCollapsed fires
        // before the sheet settles. A drag that starts from collapsed does nothing here.
        if (STATE_DRAGGING == newState && fragment.isExpanded()) {
            fragment.onCollapsed()
            fragment.setExpanded(false)
        }

        if (STATE_EXPANDED == newState) {
            fragment.onExpanded()
            // An expanded sheet cannot be swiped away; it becomes hideable again only when it
            // reaches the collapsed state.
            behavior.isHideable = false
            fragment.setExpanded(true)
        }

        if (STATE_COLLAPSED == newState) {
            fragment.onCollapsed()
            behavior.isHideable = true
            fragment.setExpanded(false)
        }

        if (STATE_HIDDEN == newState) {
            // Reaching the hidden state dismisses the whole dialog fragment.
            fragment.dismiss()
        }
    }
}

abstract class BaseBottomSheetFragment(@LayoutRes layout: Int) : BottomSheetDialogFragment(layout) {

    private var expanded = false

    /**
     * Holds the content height seen at the last handled layout pass. It starts at 0, so the first
     * nonzero height always triggers a callback.
     */
    private var lastHeight: Int = 0

    abstract fun getContentView(): View

    abstract fun onCollapsed()

    abstract fun onExpanded()

    fun observeGlobalLayout(targetView: View) {
        // The listener runs on every global layout of targetView's tree, and fragmentHeightChanged
        // filters out the passes where the height is unchanged.
        targetView.viewTreeObserver.addOnGlobalLayoutListener { fragmentHeightChanged(this) }
    }

    private fun fragmentHeightChanged(fragment: BaseBottomSheetFragment) {
        // Layout passes that arrive while isReady() is false are ignored and leave lastHeight
        // untouched.
        if (!fragment.isReady()) {
            return
        }

        // Because an unchanged height returns early, subclasses are notified once per height
        // change rather than once per layout pass.
        if (fragment.lastHeight == fragment.getContentView().height) {
            return
        }

        fragment.lastHeight = fragment.getContentView().height

        // For example, on a display 2000 pixels high, a content height of 2000 calls onExpanded,
        // while 1999 calls onCollapsed.
        if (fragment.isFullScreenHeight(fragment.lastHeight)) {
            fragment.onExpanded()
            fragment.expanded = true
        } else {
            fragment.onCollapsed()
            fragment.expanded = false
        }
    }

    private fun isFullScreenHeight(fragmentHeight: Int): Boolean {
        return requireActivity().windowManager.defaultDisplay.height == fragmentHeight
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    private fun setupBottomSheet(fragment: BaseBottomSheetFragment, di: DialogInterface) {
        // The lookup uses the Material library's own sheet container id; if the dialog has no such
        // view, the sheet is left unconfigured.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        ) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Landscape opens the sheet fully expanded; every other orientation opens it collapsed.
        behavior.state = when (fragment.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> STATE_EXPANDED
            else -> STATE_COLLAPSED
        }

        // With skipCollapsed set, a sheet being hidden after it has expanded goes straight to
        // hidden without stopping at collapsed.
        behavior.skipCollapsed = true
        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO

        behavior.addBottomSheetCallback(StateCallback(fragment, behavior))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener receives the dialog itself as the DialogInterface that setupBottomSheet
        // casts to BottomSheetDialog.
        dialog?.setOnShowListener {
            setupBottomSheet(this, it)
        }
    }
}
