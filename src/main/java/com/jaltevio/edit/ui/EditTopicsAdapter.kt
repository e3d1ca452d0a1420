/*
 * Shows the topic-editing rows for both the add and manage screens. Taps are reported back as
 * adapter positions through the callbacks given at construction, and callers map those positions
 * to their own lists.
 */
package com.jaltevio.edit.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemEditTopicBinding

/** A row of the edit screens: a group header, or a topic with the buttons that its screen offers. */
data class EditTopicRow(val title: String, val isHeader: Boolean = false, val canMoveUp: Boolean = false, val canRemove: Boolean = false)

/** The rows of an edit screen; a tap on a row, its Up or its Remove button reports the row's position. */
class EditTopicsAdapter(
    private val onClick: (Int) -> Unit,
    private val onMoveUp: (Int) -> Unit = {},
    private val onRemove: (Int) -> Unit = {},
) : RecyclerView.Adapter<EditTopicsAdapter.RowHolder>() {
    var rows: List<EditTopicRow> = emptyList()
        set(value) {
            field = value
            // Redraws every row on each assignment, so callers set a whole new list after each
            // change.
            notifyDataSetChanged()
        }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(ItemEditTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) = with(holder.binding) {
        val row = rows[position]
        tvEditTopicTitle.text = row.title
        tvEditTopicTitle.isAllCaps = row.isHeader
        // Headers ignore taps. The position is read at tap time, not at bind time, so it follows
        // later moves.
        root.setOnClickListener { if (!row.isHeader) onClick(holder.bindingAdapterPosition) }
        // Buttons get listeners even when hidden; only their visibility keeps them from being
        // pressed.
        btnEditTopicUp.visibility = if (row.canMoveUp) View.VISIBLE else View.GONE
        btnEditTopicUp.setOnClickListener { onMoveUp(holder.bindingAdapterPosition) }
        btnEditTopicRemove.visibility = if (row.canRemove) View.VISIBLE else View.GONE
        btnEditTopicRemove.setOnClickListener { onRemove(holder.bindingAdapterPosition) }
    }

    class RowHolder(val binding: ItemEditTopicBinding) : RecyclerView.ViewHolder(binding.root)
}
