package app.sso

import android.content.Context
import authcallback.LoginCallback

/** The app's sign-in hand-off: the screen that starts it names who hears the result when no other screen does. */
object SsoAuth {
    sealed class Callbacks {
        class Login(val defaultLoginCallback: Any) : Callbacks()
    }

    /** Who hears a sign-in result by default: the activity given last, when it is a [LoginCallback]. */
    var defaultLoginCallback: LoginCallback? = null
        private set

    fun login(context: Context, callbacks: Callbacks) {
        if (callbacks is Callbacks.Login) defaultLoginCallback = callbacks.defaultLoginCallback as? LoginCallback
    }
}
