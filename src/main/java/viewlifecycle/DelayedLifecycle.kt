/*
 * Builds a lifecycle that trails another by a fixed delay, posting each step through a main-thread
 * Handler.
 */
package viewlifecycle

import android.os.Handler
import android.os.Looper
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.create
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import com.arkivanov.essenty.lifecycle.start
import com.arkivanov.essenty.lifecycle.stop
import com.arkivanov.essenty.lifecycle.subscribe

/**
 * A lifecycle that follows [source], each step [delayMillis] later, so that what binds to it starts
 * once the screen has settled. It is destroyed with the source at once, and steps still waiting are
 * dropped.
 */
fun delayedLifecycle(source: Lifecycle, delayMillis: Long): Lifecycle {
    val delayed = LifecycleRegistry()
    val handler = Handler(Looper.getMainLooper())
    // Steps posted with one delay run in posting order, so the trailing lifecycle passes through
    // the same states: with 500 ms, a source created at 0 and started at 100 is created at 500 and
    // started at 600.
    val later = { step: () -> Unit -> handler.postDelayed(step, delayMillis) }
    // removeCallbacksAndMessages(null) clears only this function's own handler, so other posts to
    // the main looper stay.
    source.subscribe(
        onCreate = { later { delayed.create() } },
        onStart = { later { delayed.start() } },
        onResume = { later { delayed.resume() } },
        onPause = { later { delayed.pause() } },
        onStop = { later { delayed.stop() } },
        onDestroy = {
            handler.removeCallbacksAndMessages(null)
            delayed.destroy()
        },
    )
    return delayed
}
