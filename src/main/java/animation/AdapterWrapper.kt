/*
 * Wraps a RecyclerView adapter and passes counts, view types, holder creation, binding and
 * recycling straight through to it. A subclass can then override one step and keep the rest. The
 * init block relays the inner adapter's change notifications to this wrapper's own observers. This
 * is needed because the list observes only the wrapper, so without the relay it would never hear
 * of changes made through the inner adapter.
 */
package animation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Passes everything on to [adapter], so a decorator can add to how its rows are shown. */
open class AdapterWrapper(val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The observer is registered once, when the wrapper is built. It is never removed in the code
     * here.
     */
    init {
        adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                    notifyItemRangeChanged(positionStart, itemCount, payload)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // A block move is reported as one single-row move per row, each shifted by its
                    // offset. For example, moving 2 rows from 0 to 5 reports 0→5 and then 1→6.
                    repeat(itemCount) { notifyItemMoved(fromPosition + it, toPosition + it) }
                }
            },
        )
    }

    /**
     * Nothing is added or hidden, so positions in the wrapper and in the inner adapter are always
     * the same.
     */
    override fun getItemCount(): Int = adapter.itemCount

    override fun getItemViewType(position: Int): Int = adapter.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapter.onBindViewHolder(holder, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        adapter.onBindViewHolder(holder, position, payloads)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = adapter.onViewRecycled(holder)
}
