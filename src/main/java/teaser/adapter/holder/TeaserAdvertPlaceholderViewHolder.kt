/*
 * Shows an in-house ad inside a card in a RecyclerView list and turns taps on its subscription
 * button into click events. Each bind inflates the next layout from a rotation that the companion
 * object keeps for every instance of this holder, then swaps that layout into the card. The
 * subscription button is found, and shown or hidden, only on the first read of
 * selectToRemoveClicks. Each tap on it becomes a SubscriptionClickItem.Clicked that carries the
 * row view and its adapter position at that moment.
 */
package teaser.adapter.holder

import ads.inHouseAdLayouts
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import viewclicks.clicks
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltevio.domain.util.SubscriptionTrigger
import extensions.gone
import extensions.visible
import belrabex.coroutines.throttleFirst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import teaser.R
import teaser.model.SubscriptionClickItem
import teaser.TeaserItem as TeaserListItem

class TeaserAdvertPlaceholderViewHolder(
    view: View,
    subscriptionEnabled: Boolean
) : TeaserBaseViewHolder(itemView = view) {

    private val mpuCard = itemView.findViewById<MaterialCardView>(R.id.mcvAdView)!!
    /**
     * Lazy, so the button's visibility is set only when selectToRemoveClicks is first read, not
     * when the holder is built.
     */
    private val subscriptionButton: View by lazy {
        itemView.configureSubscriptionButton(subscriptionEnabled)
    }

    init {
        itemView.findViewById<View>(R.id.tvAdTitle)!!.visibility = View.VISIBLE
    }

    private fun setAdView(parentView: MaterialCardView, inHouseAdView: View) {
        // Clearing first keeps one child in the card, so a rebind replaces the old ad instead of
        // stacking a second one.
        parentView.removeAllViews()
        parentView.addView(inHouseAdView)
        parentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        parentView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Payloads are ignored, so every bind, even a partial one, inflates a fresh layout and
     * advances the shared rotation; rebinding the same row can show a different ad.
     */
    override fun bind(item: TeaserListItem, position: Int, payloads: List<Any>) {
        val inHousePlaceholder = inflateNextAd(parentView = mpuCard)
        setAdView(parentView = mpuCard, inHouseAdView = inHousePlaceholder)
    }

    /**
     * Each read builds a new wrapper flow, and the event is made per click rather than when the
     * flow is created.
     */
    val selectToRemoveClicks: Flow<SubscriptionClickItem>
        get() = SubscriptionClicksFlow(subscriptionButton.clicks().throttleFirst(1000L), this)

    class SubscriptionClicksFlow(
        private val source: Flow<Unit>,
        private val holder: TeaserAdvertPlaceholderViewHolder

    ) : Flow<SubscriptionClickItem.Clicked> {
        override suspend fun collect(collector: FlowCollector<SubscriptionClickItem.Clicked>) {
            source.collect(SubscriptionClicksCollector(collector, holder))
        }
    }

    class SubscriptionClicksCollector(
        private val collector: FlowCollector<SubscriptionClickItem.Clicked>,
        private val holder: TeaserAdvertPlaceholderViewHolder
    ) : FlowCollector<Unit> {
        /**
         * The position is read at emit time, so it reflects the row's current place, or
         * RecyclerView.NO_POSITION once the holder is unbound.
         */
        override suspend fun emit(value: Unit) {
                SubscriptionClickItem.Clicked(
                    itemView = holder.itemView,
                    position = holder.bindingAdapterPosition,
                    trigger = SubscriptionTrigger.AD_FREE
                ).let { collector.emit(it) }
        }
    }

    companion object {

        /**
         * Shared by all holders: with three layouts, successive binds anywhere in the list use
         * indices 0, 1, 2, then 0 again.
         */
        private var rotationIndex: Int = 0
        private val layoutIds: List<Int> = inHouseAdLayouts()
        private val layoutCount = layoutIds.size

        // Inflates the next in-house ad layout, wrapping around after the last one.
        fun inflateNextAd(parentView: ViewGroup): View {
            val layoutId = layoutIds[rotationIndex]
            val view =
                LayoutInflater.from(parentView.context).inflate(layoutId, parentView, false)
            rotationIndex++
            if (rotationIndex >= layoutCount) rotationIndex = 0
            return view
        }

        private fun View.configureSubscriptionButton(subscribed: Boolean): MaterialButton {
            return (findViewById<MaterialButton>(R.id.btnSubscription)!!).apply {
                if (subscribed) visible() else gone()
            }
        }
    }
}
