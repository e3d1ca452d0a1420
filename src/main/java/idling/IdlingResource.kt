/*
 * Keeps an atomic count of background jobs, so a caller can wait until the app is idle.
 * launchWithIdlingResource adds one before launching and removes one from the job's completion
 * handler.
 */
package idling

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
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
        // Direct calls must pair with increment. An extra decrement drives the count below zero,
        // and isIdleNow then stays false.
        running.decrementAndGet()
    }

    /** Whether no job is in flight. */
    val isIdleNow: Boolean get() = running.get() == 0
}

/**
 * Launches [block] (in [context] when one is given) and counts it in [idlingResource] until the job
 * completes, however it ends (cancelled before it started too).
 */
fun CoroutineScope.launchWithIdlingResource(
    idlingResource: IdlingResource,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    idlingResource.increment()
    return launch(context, block = block).also { job -> job.invokeOnCompletion { idlingResource.decrement() } }
}
