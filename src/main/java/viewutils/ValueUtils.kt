/*
 * Visibility changes and a fragment check, plus onClick, which guards a click handler against a
 * quick second tap.
 */
package viewutils

import android.view.View
import androidx.fragment.app.Fragment

/** Small helpers for a view's visibility and a fragment's state. */
object ValueUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun visible(view: View) = show(view)

    fun gone(view: View) = hide(view)

    /** Turns [view] off for [millis], so that a quick second tap does nothing. */
    fun preventDoubleClick(view: View, millis: Long) = app.ui.disableTemporarily(view, millis)

    /**
     * Unlike hide, keeps the view's space in the layout.
     */
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** True when [fragment] has no activity or view to work with any more. */
    fun isDetached(fragment: Fragment): Boolean = !fragment.isAdded || fragment.activity == null || fragment.view == null
}

/** Runs [action] on a tap, and takes no other tap for [millis] after it. */
fun View.onClick(millis: Long, action: () -> Unit) = setOnClickListener {
    // The view is turned off before action runs, so the wait starts even when action throws.
    app.ui.disableTemporarily(this, millis)
    action()
}
