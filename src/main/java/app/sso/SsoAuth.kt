/*
 * Declares the sign-in entry point and its callback wrapper; login returns Unit at once without
 * reading either argument.
 */
package app.sso

import android.content.Context

/**
 * The app's sign-in hand-off: the screen that starts it names who hears the result when no other
 * screen does. Nothing in this build reads that back (results reach screens through the session's
 * events), so starting it keeps nothing.
 */
object SsoAuth {
    sealed class Callbacks {
        class Login(defaultLoginCallback: Any) : Callbacks()
    }

    fun login(context: Context, callbacks: Callbacks) = Unit
}
