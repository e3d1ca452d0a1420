package touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/** Widens a small view's touch area. */
object TouchDelegateFactory {
    /** Touches within [bounds] of the parent go to [view]. */
    fun createTouchDelegate(view: View, bounds: Rect): TouchDelegate = TouchDelegate(bounds, view)
}
