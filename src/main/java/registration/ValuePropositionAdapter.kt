/*
 * Lists ValueProposition rows in a RecyclerView by inflating a layout the caller chooses and
 * filling it through the entitlement-item view binding.
 */
package registration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import databinding.ViewRegistrationEntitlementItemBinding
import proposition.ValueProposition

/** Shows [items], each in a view of [layoutId] (a layout with the entitlement row's views). */
class ValuePropositionAdapter(
    private val items: List<ValueProposition>,
    @LayoutRes private val layoutId: Int,
) : RecyclerView.Adapter<ValuePropositionAdapter.Holder>() {

    class Holder(val binding: ViewRegistrationEntitlementItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Binding to a layout other than the binding's own works only when layoutId has views with the
     * binding's ids; bind throws otherwise. attachToRoot is false because RecyclerView adds the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ViewRegistrationEntitlementItemBinding.bind(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
        tvEntitlementTitle.text = items[position].title
        tvEntitlementSubtitle.text = items[position].subtitle
        /**
         * The icon is a drawable id set directly, while the title and subtitle are already
         * strings.
         */
        ivEntitlementIcon.setImageResource(items[position].icon)
    }

    override fun getItemCount() = items.size
}
