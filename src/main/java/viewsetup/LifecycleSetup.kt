/*
 * Logs every lifecycle event with the owner's class name, such as "HomeFeedFragment: ON_RESUME"; a
 * newly added observer is first brought up to the current state, so a late register still logs the
 * earlier events.
 */
package viewsetup

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/** Logs each lifecycle event of a screen, from its construction on. */
object LifecycleSetup {
    fun register(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(
            LifecycleEventObserver { source, event -> Timber.d("%s: %s", source.javaClass.simpleName, event) },
        )
    }
}
