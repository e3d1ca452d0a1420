/*
 * Turns a bound placement item into a FeedPlacementType and a title string. Taps on the title or
 * on the dismiss button then become InFeedPlacementClick values for whichever placement was bound
 * last. TeaserListAdapter reads placementClicks once each time a list takes over the holder.
 */
package teaser.adapter.holder

import android.view.View
import android.widget.TextView
import belrabex.coroutines.throttleFirst
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import feed.FeedPlacementType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import teaser.InFeedPlacementClick
import teaser.R
import teaser.TeaserItem
import viewclicks.clicks

/**
 * One of the home feed's in-feed placements, under its title, with a button that closes it. Tapping
 * the title takes up what it offers: notifications, a subscription, or signing in.
 */
class TeaserPlacementViewHolder(view: View) : TeaserBaseViewHolder(view) {
    private val title = view.findViewById<TextView>(R.id.tvPlacementTitle)!!
    private val dismiss = view.findViewById<View>(R.id.btnPlacementDismiss)!!
    /**
     * Null until the first bind; until then both tap mappings return null, so taps send nothing.
     */
    private var placement: FeedPlacementType? = null

    override fun bind(item: TeaserItem, position: Int, payloads: List<Any>) {
        // BreakingTeaser, like any unmatched item, falls to else and becomes the sign-in
        // placement.
        placement = when (item) {
            TeaserItem.InFeedAds -> FeedPlacementType.Notifications
            TeaserItem.VideoTeaser -> FeedPlacementType.Subscription
            TeaserItem.MenuTeaser -> FeedPlacementType.Header
            else -> FeedPlacementType.Login()
        }
        title.setText(
            when (item) {
                TeaserItem.InFeedAds -> R.string.home_feed_placement_notifications
                TeaserItem.VideoTeaser -> R.string.home_feed_placement_subscription
                TeaserItem.MenuTeaser -> R.string.app_name
                else -> R.string.home_feed_placement_sign_in
            },
        )
    }

    /**
     * This is a getter, so every read builds new flows over the same two views.
     */
    val placementClicks: Flow<InFeedPlacementClick>
        get() = merge(
            title.clicks().throttleFirst(1000L).mapNotNull {
                when (placement) {
                    FeedPlacementType.Notifications -> InFeedPlacementClick.NotificationsPrompt(accepted = true)
                    FeedPlacementType.Subscription -> InFeedPlacementClick.SubscriptionOffer(SubscriptionTrigger.AD_FREE)
                    is FeedPlacementType.Login -> InFeedPlacementClick.RegistrationOffer(SsoEventOrigin.InFeedPlacement(Trigger.Personalise))
                    else -> null
                }
            },
            dismiss.clicks().throttleFirst(1000L).mapNotNull { placement?.let { InFeedPlacementClick.Dismiss(it) } },
        )
}
