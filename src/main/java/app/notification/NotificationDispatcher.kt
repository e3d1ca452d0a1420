package app.notification

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What the data layer tells the screens: reload, or a topic's articles changed. */
sealed class NotificationEvent {
    data object Refresh : NotificationEvent()

    sealed class TopicEvent : NotificationEvent() {
        data class TopicUpdated(val topicKey: String, val isRefreshing: Boolean) : TopicEvent()
    }
}

/** Hands data-layer events to whoever listens. */
object NotificationDispatcher {
    private val events = MutableSharedFlow<NotificationEvent>(extraBufferCapacity = 64)

    val notifications: SharedFlow<NotificationEvent> = events.asSharedFlow()

    suspend fun dispatch(event: NotificationEvent) = events.emit(event)
}
