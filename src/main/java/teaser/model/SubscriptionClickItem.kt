/*
 * Carries the tapped row's view and position together with the SubscriptionTrigger that goes with
 * the request.
 */
package teaser.model

import android.view.View
import com.jaltevio.domain.util.SubscriptionTrigger

/** A tap that asks for a subscription, from the row at [Clicked.position]. */
sealed class SubscriptionClickItem {
    data class Clicked(val itemView: View, val position: Int, val trigger: SubscriptionTrigger) : SubscriptionClickItem()
}
