/*
 * Binds a list of entitlement items into rows of the entitlement item layout, one row per item,
 * with each row's content coming from resource ids.
 */
package com.jaltevio.subscription.softnag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ViewRegistrationEntitlementItemBinding
import model.EntitlementItem

/** The soft nag's list of what a subscription gives: each entitlement's icon, title and subtitle. */
class EntitlementsAdapter(private val items: List<EntitlementItem>) : RecyclerView.Adapter<EntitlementsAdapter.Holder>() {

    class Holder(val binding: ViewRegistrationEntitlementItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ViewRegistrationEntitlementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Sets all three views from the item at this position, so a reused holder keeps nothing of the
     * row it showed before.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
        tvEntitlementTitle.setText(items[position].titleRes)
        tvEntitlementSubtitle.setText(items[position].subtitleRes)
        ivEntitlementIcon.setImageResource(items[position].iconRes)
    }

    /**
     * The count follows the list handed in at construction.
     */
    override fun getItemCount() = items.size
}
