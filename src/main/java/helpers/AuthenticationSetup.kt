package helpers

import androidx.fragment.app.FragmentActivity

/** How a screen that needs a signed-in reader starts sign-in: which activity launches it. */
object AuthenticationSetup {
    sealed class Mode {
        class LoginLauncher(val activity: FragmentActivity) : Mode()
    }

    var mode: Mode? = null
        private set

    fun install(activity: FragmentActivity, mode: Mode) {
        if (!activity.isFinishing) this.mode = mode
    }
}
