package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app-wide bus of [AppEvent]s: each event reaches every collector subscribed at the time. */
object EventBus {
    private val bus = MutableSharedFlow<AppEvent>(extraBufferCapacity = 16)

    fun events(): SharedFlow<AppEvent> = bus.asSharedFlow()

    suspend fun emit(event: AppEvent) = bus.emit(event)
}
