package placeholder

import android.content.res.Resources
import android.view.View

/** Widths measured per view id and orientation, so later placeholders can match a view's width. */
interface ViewWidthSource {
    /** The cached width for the current orientation, or 0 when none is measured yet. */
    fun getViewWidth(resources: Resources, viewId: String): Int

    fun measureView(viewId: String, view: View)

    /** A view's width in landscape ([first]) and in portrait ([second]). */
    data class ViewSize(val first: Int, val second: Int)
}
