package idling

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Counts the app's background jobs in flight; it is idle when none is running. */
open class IdlingResource {
    private val running = AtomicInteger()

    fun increment() {
        running.incrementAndGet()
    }

    fun decrement() {
        running.decrementAndGet()
    }
}

/**
 * Launches [block] and counts it in [idlingResource] until the job completes, however it ends
 * (cancelled before it started too).
 */
fun CoroutineScope.launchWithIdlingResource(idlingResource: IdlingResource, block: suspend CoroutineScope.() -> Unit): Job {
    idlingResource.increment()
    return launch(block = block).also { job -> job.invokeOnCompletion { idlingResource.decrement() } }
}
