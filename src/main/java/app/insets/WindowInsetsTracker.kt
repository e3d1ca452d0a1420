/*
 * Suspends a coroutine until the view's top system-bar inset is known and caches that inset in one
 * shared static field. A positive cached value resumes at once; otherwise a one-shot listener is
 * installed and insets are requested. The listener stores the inset, resumes the waiting coroutine
 * and then detaches itself.
 */
package app.insets

import android.os.Build
import android.view.View
import android.view.WindowInsets
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object WindowInsetsTracker {
    @JvmStatic
    var topInset = -1

    @Suppress("DEPRECATION")
    suspend fun awaitTopInset(view: View): Int {
        return suspendCancellableCoroutine { continuation ->
            if (topInset > 0) {
                continuation.resume(topInset)
            } else {
                view.setOnApplyWindowInsetsListener(TopInsetListener(continuation, view))
                view.requestApplyInsets()
            }
        }
    }

    private class TopInsetListener(
        private val continuation: CancellableContinuation<Int>,
        private val view: View
    ) : android.view.View.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: android.view.View, insets: WindowInsets): WindowInsets {
            // Skips resuming a continuation that was cancelled or already resumed, but the
            // listener is still removed below.
            if (continuation.isActive) {
                topInset =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) insets.getInsets(WindowInsets.Type.systemBars()).top
                    else insets.systemWindowInsetTop
                continuation.resume(topInset)
            }
            view.setOnApplyWindowInsetsListener(null)
            return insets
        }
    }
}
