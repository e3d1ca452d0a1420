/*
 * Declares the listener a sign-in reports to, with one method for success and one for error.
 */
package authcallback

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

/** Told how a sign-in ended: the signed-in user and where the sign-in started, or the error. */
interface LoginCallback {
    fun onSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin)
    /**
     * Failures arrive only as AuthException, never as a bare Throwable.
     */
    fun onError(authException: AuthException)
}
