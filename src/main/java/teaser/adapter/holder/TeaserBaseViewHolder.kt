/*
 * TeaserListAdapter calls bind with the current item, its row position and the payloads, which are
 * an empty list for a full bind.
 */
package teaser.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import teaser.TeaserItem

/** A row of a teaser list; [bind] shows an item, with [payloads] for a partial update. */
abstract class TeaserBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: TeaserItem, position: Int, payloads: List<Any>)
}
