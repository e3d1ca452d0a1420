/*
 * Maps data-layer notifications to app-wide events and emits them on the shared EventBus. Because
 * the hierarchy is sealed, the when covers every case without an else.
 */
package app.notification

import events.AppEvent
import events.EventBus

/** What the data layer tells the screens: reload, or a topic's articles changed. */
sealed class NotificationEvent {
    data object Refresh : NotificationEvent()

    sealed class TopicEvent : NotificationEvent() {
        data class TopicUpdated(val topicKey: String, val isRefreshing: Boolean) : TopicEvent()
    }
}

/**
 * Hands data-layer events on to the screens on the app's [EventBus]: a topic's update to its page, a
 * reload to the home feed and My News.
 */
object NotificationDispatcher {
    suspend fun dispatch(event: NotificationEvent) = EventBus.emit(
        when (event) {
            // Refresh carries no data and becomes the home feed event, and a topic update keeps
            // its key and refreshing flag.
            NotificationEvent.Refresh -> AppEvent.HomeFeedEvent
            is NotificationEvent.TopicEvent.TopicUpdated -> AppEvent.TopicUpdated(event.topicKey, event.isRefreshing)
        },
    )
}
