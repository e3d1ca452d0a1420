/*
 * Shows database health rows in a RecyclerView, styling each one as either a section header or a
 * title/value pair. The owner replaces the rows list and then calls notifyDataSetChanged itself.
 * Each holder is inflated once and then restyled on every bind.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDbHealthRowBinding
import resources.DimenResources
import dbhealth.DbHealthRow

class DbHealthAdapter : RecyclerView.Adapter<DbHealthAdapter.DbHealthRowViewHolder>() {
    /**
     * Holders are recycled, so bind sets visibility, text appearance and top margin in both
     * branches. If these were set in only one branch, a recycled holder would keep a header's
     * style on a value row, or the reverse.
     */
    class DbHealthRowViewHolder(private val binding: ItemDbHealthRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(row: DbHealthRow) {
            binding.txtTitle.text = row.title
            // A row without a value is shown as a section header.
            if (row.value == null) {
                // INVISIBLE rather than GONE, so the value view still takes its place in the
                // layout.
                binding.textviewValue.visibility = View.INVISIBLE
                TextViewCompat.setTextAppearance(
                    binding.txtTitle, R.style.TextAppearance_AppCompat_Title
                )
                val layoutParams =
                    binding.txtTitle.layoutParams as ConstraintLayout.LayoutParams
                // The larger margin separates a header from the rows above it. The layout params
                // are changed in place on the existing object.
                layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(
                    DimenResources.viewMarginLarge
                )
            } else {
                binding.textviewValue.visibility = View.VISIBLE
                // The text is only set when the row has a value. A header row keeps its old,
                // hidden text.
                binding.textviewValue.text = row.value
                TextViewCompat.setTextAppearance(
                    binding.txtTitle, R.style.TextAppearance_AppCompat_Body2
                )
                val layoutParams =
                    binding.txtTitle.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(
                    DimenResources.viewMargin
                )
            }
        }
    }


    /**
     * Assigning this list does not notify the adapter. DbHealthFragment.showRows calls
     * notifyDataSetChanged after each assignment.
     */
    var rows: List<DbHealthRow> = emptyList()


    override fun onBindViewHolder(holder: DbHealthRowViewHolder, position: Int) =
        holder.bind(rows[position])

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DbHealthRowViewHolder =
        DbHealthRowViewHolder(
            ItemDbHealthRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )

    override fun getItemCount(): Int = rows.size

}
