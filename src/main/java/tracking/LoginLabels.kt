/*
 * Label wrappers for account events; LoginProvider has ready values for email and Google, and any
 * other label can be wrapped.
 */
package tracking

/** Where a sign-in or registration started, as the account events label it. */
data class LoginTrigger(val label: String)

/** How the reader signed in or registered, as the account events label it. */
data class LoginProvider(val label: String) {
    companion object {
        val EMAIL = LoginProvider("email")
        val GOOGLE = LoginProvider("google")
    }
}
