/*
 * Small coroutine and Flow helpers: a delayed action on a chosen dispatcher, a guarded
 * continuation resume and a time-window throttle.
 */
package belrabex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CoroutineScope.delayBootstrap(
    mainContext: CoroutineDispatcher,
    ioContext: CoroutineDispatcher,
    action: () -> Unit
) {

    // Returns at once, because the 2000 ms wait runs on ioContext and only the action runs on
    // mainContext; cancelling the scope during the wait skips the action.
    launch(ioContext) {
        delay(2000)
        withContext(mainContext) {
            action.invoke()
        }
    }
}

fun <T> Continuation<T>.resumeIfActive(result: T) {
    // When the context's job is no longer active, the continuation is left unresumed.
    if (context.isActive) {
        resumeWith(Result.success(result))
    }
}

fun <T : Any> Flow<out T>.throttleFirst(skipMs: Long): Flow<T> {
    return flow {
        var lastTimeMs = System.currentTimeMillis()
        var isBusy = false
        collect {
            val now = System.currentTimeMillis()
            // With skipMs 1000 and collection starting at t0, an item at t0+300 passes and one at
            // t0+800 is dropped. An item at t0+2500 moves the window start to t0+2000 and passes,
            // after which one at t0+2900 is dropped.
            if ((now - lastTimeMs) >= skipMs) {
                // Move the window start forward by whole intervals
                lastTimeMs += (now - lastTimeMs) / skipMs * skipMs
                isBusy = false
            }
            if (!isBusy) {
                emit(it)
                isBusy = true
            }
        }
    }
}
