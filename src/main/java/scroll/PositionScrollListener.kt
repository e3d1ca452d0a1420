package scroll

import androidx.recyclerview.widget.RecyclerView

/** Follows a list's scrolling and keeps how far into the list the reader has got. */
abstract class PositionScrollListener : RecyclerView.OnScrollListener() {
    /** How far the reader has got, as a percentage of the list's items. */
    abstract val position: Int
}
