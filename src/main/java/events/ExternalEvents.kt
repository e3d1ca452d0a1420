/*
 * Asks screens to reload. There is no replay, so a Refresh emitted while nothing collects is lost,
 * and emit suspends once a collector lags four events behind.
 */
package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Events from outside a screen that ask it to show its content afresh. */
sealed class ExternalEvent {
    data object Refresh : ExternalEvent()
}

object ExternalEvents {
    private val bus = MutableSharedFlow<ExternalEvent>(extraBufferCapacity = 4)

    fun events(): SharedFlow<ExternalEvent> = bus

    suspend fun emit(event: ExternalEvent) = bus.emit(event)
}
