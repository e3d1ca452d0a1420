/*
 * Each collector sets the view's click listener, so a second collection replaces the first one's
 * listener, and closing either collection clears it.
 */
package viewclicks

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The taps on this view while the flow is collected; collecting takes over its click listener. */
fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}
