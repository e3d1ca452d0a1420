/*
 * Tells apart the parts of a teaser row a reader can tap; every case carries the same view and
 * position, so a handler can read them without matching the case.
 */
package teaser.model

import android.view.View

/** A tap on part of a teaser row: the row's view and its adapter position at the time of the tap. */
sealed class TeaserClick {
    abstract val itemView: View
    abstract val position: Int

    data class Teaser(override val itemView: View, override val position: Int) : TeaserClick()
    data class Comments(override val itemView: View, override val position: Int) : TeaserClick()
    data class SavedArticle(override val itemView: View, override val position: Int) : TeaserClick()
    data class Tag(override val itemView: View, override val position: Int) : TeaserClick()
}
