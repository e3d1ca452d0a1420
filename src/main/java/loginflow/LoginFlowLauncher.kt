/*
 * Defines the host kinds that a sign-in launch accepts, as a sealed type. ActivityHost exposes its
 * activity as a property, and launch returns Unit.
 */
package loginflow

import android.app.Activity

/**
 * Where the sign-in flow opens: over the [Host]'s screens, as a dialog of its navigation. Its
 * outcome comes back to the screens through LoginResultObserver, so nothing has to be set up
 * before it opens.
 */
object LoginFlowLauncher {
    sealed class Host {
        class ActivityHost(val activity: Activity) : Host()
    }

    fun launch(activity: Activity, host: Host) = Unit
}
