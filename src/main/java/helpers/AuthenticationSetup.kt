/*
 * Gives screens one setup call. LoginLauncher takes its activity as a plain constructor parameter,
 * so a mode holds no reference to it.
 */
package helpers

import androidx.fragment.app.FragmentActivity

/**
 * How a screen that needs a signed-in reader starts sign-in: which activity launches it. Nothing in
 * this build reads it back (sign-in opens through the activity's flows), so installing keeps nothing.
 */
object AuthenticationSetup {
    sealed class Mode {
        class LoginLauncher(activity: FragmentActivity) : Mode()
    }

    fun install(activity: FragmentActivity, mode: Mode) = Unit
}
