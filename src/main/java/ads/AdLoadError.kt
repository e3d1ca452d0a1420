/*
 * Gives the advert's root ViewGroup and three lifecycle calls, which a holder forwards from its
 * screen.
 */
package ads

import android.view.ViewGroup

/** A loaded advert as the lists show it: its view, and the lifecycle that the screen drives. */
interface AdLoadError {
    val view: ViewGroup

    /** Whether the advert's view is in a view tree. */
    fun isAttached(): Boolean

    fun pause()

    fun resume()

    fun destroy()
}
