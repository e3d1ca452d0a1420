/*
 * Holds one entrance animation, which offsets a view downward and animates it back to rest.
 */
package snackbar

import android.view.View

/** Slide-in of views that enter from the bottom edge, such as the mini player card. */
object SnackbarLocals {
    private const val SLIDE_DURATION_MS = 300L

    /** Slides [view] up by [distance] pixels into its place while fading it in. */
    fun slideUp(view: View, distance: Int) {
        // The offset is set before the animation starts, so the slide begins below the view's
        // resting place.
        view.translationY = distance.toFloat()
        view.animate().translationY(0f).alpha(1f).setDuration(SLIDE_DURATION_MS).start()
    }
}
