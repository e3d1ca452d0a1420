/*
 * Collection runs in the owner's lifecycleScope, so it ends for good when the owner is destroyed.
 * Each return to the state starts a new collect, so a cold flow restarts from its beginning.
 */
package flowutils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow with [action] while [owner] is at least in [state]; collection stops below it
 * and starts again when the owner comes back.
 */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, state: Lifecycle.State, action: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            collect { action(it) }
        }
    }
}
