/*
 * Defines the events that EventBus carries as a sealed hierarchy, so a when over AppEvent or
 * ActivityEvent is checked for every case. The data classes compare by their fields; HomeFeedEvent
 * is a single object. isForTopic lets a collector keep only the TopicUpdated events whose key
 * exactly equals its own.
 */
package events

import android.content.Intent
import com.jaltevio.domain.util.SubscriptionTrigger

/** Events that one part of the app publishes on [EventBus] for any other part to act on. */
sealed class AppEvent {
    /** A topic's articles are being refreshed ([isLoading]) or have been. */
    data class TopicUpdated(val topicKey: String, val isLoading: Boolean) : AppEvent()

    /** The reader's subscription started or ended. */
    data class SubscriptionChanged(val isSubscriptionActive: Boolean) : AppEvent()

    /** The reader's subscription changed after the offer that [trigger] opened. */
    data class ResubscribeEvent(val isSubscriptionActive: Boolean, val trigger: SubscriptionTrigger) : AppEvent()

    /** The home feed's topics changed, so it reloads them. */
    data object HomeFeedEvent : AppEvent()

    /** The article [articleId]'s content, fetched in the background, is in the store. */
    data class ContentJobProcessed(val articleId: String, val isParsingError: Boolean) : AppEvent()

    /** The reader followed a topic from [placement]. */
    data class TopicAdded(val placement: Placement) : AppEvent()

    /**
     * TopicAdded carries one of these, and the enum has a single value.
     */
    enum class Placement { TOPIC_RECOMMENDATION_PLACEMENT }

    /**
     * A nested sealed group, so collectors can match all activity-level events in one branch.
     */
    sealed class ActivityEvent : AppEvent() {
        /** An activity result that the activity hands on to the screens waiting for it. */
        data class Result(val requestCode: Int, val resultCode: Int, val data: Intent?) : ActivityEvent()
    }
}

/** Whether this update is about the topic of [topicKey]. */
fun AppEvent.TopicUpdated.isForTopic(topicKey: String): Boolean = this.topicKey == topicKey
