/*
 * Lets the teaser lists share one view pool, so rows from one list can be reused by another, and
 * show messages without knowing which activity hosts them.
 */
package teaserlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The activity that holds the teaser lists: it keeps the view pool that their RecyclerViews share
 * and shows their messages.
 */
interface TeaserListView {
    var recycledViewPool: RecyclerView.RecycledViewPool?

    fun showMessage(message: String)

    fun showMessageWithUndo(message: String, dismissBtnMessage: String, undoClickListener: View.OnClickListener)

    fun showInfoMessage(message: String)
}
