/*
 * Lets a list adapter delegate row typing and creation; createViewHolder must accept every type
 * that getItemViewType returns.
 */
package teaser

import android.view.ViewGroup
import teaser.adapter.holder.TeaserBaseViewHolder

/** Makes the rows of a teaser list, one kind of row per kind of item. */
interface TeaserItemAdapter {
    fun getItemViewType(item: TeaserItem): Int

    fun createViewHolder(parent: ViewGroup, viewType: Int): TeaserBaseViewHolder
}
