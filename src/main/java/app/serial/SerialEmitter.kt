package app.serial

import atomic.AtomicRefs
import atomic.AtomicUpdates

/**
 * A utility class to emit items to a consumer serially without reentrancy.
 *
 * If an item is emitted while the consumer is in the middle of processing the results of a
 * previous emission, we will emit the item after processing is complete.
 */

class SerialEmitter<T>(private val onValue: (T) -> Unit) {
    private val state = AtomicRefs.create(State<T>())

    private data class State<T>(val queue: List<T> = emptyList(), val isDraining: Boolean = false)

    fun emit(value: T) {
        // Only the caller that flips isDraining from false to true delivers; concurrent or
        // reentrant emits just append to the queue.
        val old = AtomicUpdates.getAndUpdate(state) {
            if (it.isDraining) it.copy(queue = it.queue + value)
            else it.copy(isDraining = true)
        }

        if (!old.isDraining) {
            onValue(value)

            drain()
        }
    }

    private fun drain() {
        while (true) {
            // Returns the state before the update, so a non-empty queue here means its head was
            // removed and must be delivered.
            val new = AtomicUpdates.getAndUpdate(state) {
                if (it.queue.isNotEmpty()) it.copy(queue = it.queue.drop(1))
                else it.copy(isDraining = false)
            }

            // An empty queue means isDraining was just cleared, so the next emit starts a fresh
            // drain.
            if (new.queue.isEmpty()) return
            onValue(new.queue.first())
        }
    }
}
