/*
 * Account event callbacks that return nothing. Sign-in, registration and profile creation carry a
 * LoginTrigger and a LoginProvider that name where and how the reader signed in. The two error
 * variants also carry an integer error code.
 */
package analytics3

import tracking.LoginProvider
import tracking.LoginTrigger

/** Tracks the reader's account: sign-in, registration, password and profile events. */
interface AnalyticsTracker {
    fun trackProfileDeleted()
    fun trackAuthError()
    fun trackProfileCreateError(trigger: LoginTrigger, provider: LoginProvider, errorCode: Int)
    fun trackPasswordReset()
    fun trackPasswordResetRequested()
    fun trackPasswordUpdated()
    fun trackProfileChanged()
    fun trackUserLogin(trigger: LoginTrigger, provider: LoginProvider)
    fun trackRegistrationValuePropOpened(trigger: LoginTrigger)
    fun trackUserLogout()
    fun trackProfileCreated(trigger: LoginTrigger, provider: LoginProvider)
    fun trackUserLoginError(trigger: LoginTrigger, provider: LoginProvider, errorCode: Int)
    fun trackProfileVerified()
}
