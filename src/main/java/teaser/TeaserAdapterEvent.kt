/*
 * Declares the values that teaser lists emit for taps and dialog requests. TeaserListAdapter sends
 * each kind out on its own flow so that screens collect only what they handle.
 */
package teaser

import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import feed.FeedPlacementType

/** Something the reader did on a row of a teaser list, at [position] in the list. */
sealed interface TeaserAdapterEvent {
    /**
     * A row index in the adapter's list at the moment of the tap, for use with
     * TeaserListAdapter.getTeaserItem.
     */
    val position: Int

    /** A tap on the end of a topic's rows on the home feed, which opens the whole topic. */
    data class OpenTopic(val topicKey: String, val topicName: String, override val position: Int) : TeaserAdapterEvent
}

/** A tap on a row at [position]. */
data class TeaserAdapterClick(override val position: Int) : TeaserAdapterEvent

/** A dialog that a teaser list asks its screen to open. */
sealed class TeaserDialogEvent {
    data class ShowLoginDialog(val showSavedArticle: Boolean) : TeaserDialogEvent()

    data object ShowLogoutDialog : TeaserDialogEvent()
}

/** A tap on one of the home feed's in-feed placements. */
sealed class InFeedPlacementClick {
    /** The subscription offer, for [trigger]. */
    data class SubscriptionOffer(val trigger: SubscriptionTrigger) : InFeedPlacementClick()

    /** The registration offer, signing in from [eventOrigin]. */
    data class RegistrationOffer(val eventOrigin: SsoEventOrigin) : InFeedPlacementClick()

    /** The reader's answer to the prompt to turn notifications on. */
    data class NotificationsPrompt(val accepted: Boolean) : InFeedPlacementClick()

    /**
     * The reader asked for the notification settings. TeaserListAdapter sends this on the same
     * flow as NotificationsPrompt.
     */
    data object NotificationsSettings : InFeedPlacementClick()

    /** The invitation to the WhatsApp group at [url]. */
    data class WhatsAppGroup(val url: String) : InFeedPlacementClick()

    /** The reader closed the [placement]. */
    data class Dismiss(val placement: FeedPlacementType) : InFeedPlacementClick()
}
