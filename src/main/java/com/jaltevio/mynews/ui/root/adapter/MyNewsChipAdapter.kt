/*
 * Shows the My News chips in a horizontal RecyclerView list and reports taps as ChipClicked events
 * on a shared flow. Selection lives in the items themselves: setSelectedChip resubmits the list
 * with one chip marked, and the Diff callback treats a chip as the same item whatever its
 * selection. This means only the rows whose selection changed are rebound. attachTo installs the
 * adapter once and scrolls to the selected chip.
 */
package com.jaltevio.mynews.ui.root.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.mynews.R
import com.jaltevio.mynews.ui.root.adapter.model.MyNewsChipItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

sealed class MyNewsChipClickEvent {
    data class ChipClicked(val item: MyNewsChipItem) : MyNewsChipClickEvent()
}

/** The My News chips in a row; the selected one stands out, and a tap is sent on [clickFlow]. */
class MyNewsChipAdapter : ListAdapter<MyNewsChipItem, MyNewsChipAdapter.ChipViewHolder>(Diff) {
    /**
     * There is no replay. A tap made while nothing collects is dropped, and once 8 taps wait for a
     * slow collector, tryEmit fails and further taps are lost.
     */
    private val clicks = MutableSharedFlow<MyNewsChipClickEvent>(extraBufferCapacity = 8)

    fun clickFlow(): Flow<MyNewsChipClickEvent> = clicks

    fun setChips(chips: MutableList<MyNewsChipItem>) = submitList(chips)

    /**
     * Marks every chip that sameChip matches and unmarks the rest. An item not in the list leaves
     * nothing selected.
     */
    fun setSelectedChip(item: MyNewsChipItem) = submitList(currentList.map { it.withSelected(it.sameChip(item)) })

    /** Shows the selected chip in [recyclerView]. */
    fun attachTo(recyclerView: RecyclerView) {
        // Reassigning the same adapter would make the RecyclerView drop and recreate its views, so
        // assignment happens only when needed.
        if (recyclerView.adapter !== this) recyclerView.adapter = this
        // With no selected chip the index is -1 and no scroll happens.
        currentList.indexOfFirst { it.isSelected }.takeIf { it >= 0 }?.let(recyclerView::scrollToPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mynews_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.chip.context
        holder.chip.text = when (item) {
            is MyNewsChipItem.Home -> context.getString(R.string.mynews_chip_latest_news)
            is MyNewsChipItem.SavedArticles -> context.getString(R.string.mynews_chip_saved_articles)
            is MyNewsChipItem.Topic -> item.title
        }
        holder.chip.isSelected = item.isSelected
        holder.chip.setBackgroundColor(ContextCompat.getColor(context, if (item.isSelected) R.color.brand_layer_fill else R.color.surface_layer_fill))
        holder.chip.setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.brand_layer_foreground else R.color.surface_layer_foreground))
        // The listener captures the item as bound, including its selection flag at that time.
        holder.chip.setOnClickListener { clicks.tryEmit(MyNewsChipClickEvent.ChipClicked(item)) }
    }

    class ChipViewHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    private object Diff : DiffUtil.ItemCallback<MyNewsChipItem>() {
        /**
         * Identity ignores selection, so a selection change shows up as a content change of the
         * same row and not as a removal and insertion.
         */
        override fun areItemsTheSame(oldItem: MyNewsChipItem, newItem: MyNewsChipItem) = oldItem.sameChip(newItem)

        override fun areContentsTheSame(oldItem: MyNewsChipItem, newItem: MyNewsChipItem) = oldItem == newItem
    }
}
