/*
 * Carries AppEvents process-wide: callers emit, and collect a read-only view from events().
 * Because overflow drops the oldest event, emit never suspends. There is no replay, so an event
 * emitted while nothing collects is lost.
 */
package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app-wide bus of [AppEvent]s: each event reaches every collector subscribed at the time. */
object EventBus {
    // A collector that falls behind loses its oldest events rather than holding up everyone's.
    private val bus = MutableSharedFlow<AppEvent>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun events(): SharedFlow<AppEvent> = bus.asSharedFlow()

    suspend fun emit(event: AppEvent) = bus.emit(event)
}
