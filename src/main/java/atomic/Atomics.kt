/*
 * Thin wrappers over AtomicReference. getAndUpdate may run update several times under contention,
 * so update must have no side effects.
 */
package atomic

import java.util.concurrent.atomic.AtomicReference

/** Creates atomic references for lock-free state holders. */
object AtomicRefs {
    fun <T> create(initial: T): AtomicReference<T> = AtomicReference(initial)
}

/** Compare-and-set updates of an [AtomicReference]. */
object AtomicUpdates {
    /** Applies [update] atomically, retrying on contention, and returns the value before it. */
    fun <T> getAndUpdate(ref: AtomicReference<T>, update: (T) -> T): T = ref.getAndUpdate(update)
}
