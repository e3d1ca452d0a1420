/*
 * Wraps Material's Snackbar.make for each kind of message by choosing its duration. The overloads
 * that take an anchor go through make, which places the snackbar above that view. Every call
 * builds and shows a new snackbar at once.
 */
package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the app's messages as snackbars in [root], anchored above [anchor] (the bottom bar) so that
 * they never cover it.
 */
object SnackbarHelper {

    /** A message in [root] with no bar to keep clear of. */
    fun show(root: View, message: String) {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    /** An error in [root]: it stays until the user swipes it away. */
    fun showError(root: View, message: String) {
        Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE).show()
    }

    /** A short note in [root]. */
    fun showMessage(root: View, message: String) {
        Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * A long-duration message shown above [anchor].
     */
    fun show(root: View, anchor: View, message: String) {
        make(root, anchor, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * A short-duration message, anchored like show.
     */
    fun showInfo(root: View, anchor: View, message: String) {
        make(root, anchor, message, Snackbar.LENGTH_SHORT).show()
    }

    /** A message with an undo button; the snackbar stays until the user acts on it or swipes it. */
    fun showWithUndo(root: View, anchor: View, message: String, undoMessage: String, onUndo: View.OnClickListener) {
        make(root, anchor, message, Snackbar.LENGTH_INDEFINITE).setAction(undoMessage, onUndo).show()
    }

    /**
     * Built the same way as showWithUndo, except that [onAction] is nullable here.
     */
    fun showWithAction(root: View, anchor: View, message: String, actionMessage: String, onAction: View.OnClickListener?) {
        make(root, anchor, message, Snackbar.LENGTH_INDEFINITE).setAction(actionMessage, onAction).show()
    }

    /**
     * Shared by all anchored overloads. setAnchorView raises the snackbar above anchor instead of
     * at root's bottom edge.
     */
    private fun make(root: View, anchor: View, message: String, duration: Int): Snackbar =
        Snackbar.make(root, message, duration).setAnchorView(anchor)
}
