/*
 * Turns a flow into a state flow that its owner can also set, by collecting the flow in a
 * coroutine of the given scope.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A state that starts at [initialValue] and takes each value of this flow, collected in [scope];
 * unlike stateIn, its owner may also set it.
 */
fun <T> Flow<T>.mutableStateIn(scope: CoroutineScope, initialValue: T): MutableStateFlow<T> {
    val state = MutableStateFlow(initialValue)
    // Collecting stops when the scope is cancelled, and the next value from the flow overwrites
    // any value the owner set.
    scope.launch { collect { state.value = it } }
    return state
}
