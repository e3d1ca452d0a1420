/*
 * Declares a single-method listener for account deletion.
 */
package authcallback

import com.github.michaelbull.result.Result
import com.jaltevio.domain.model.auth.UserInfo

/** Told the outcome of deleting the user's account: the account and whether the deletion succeeded. */
interface DeleteAccountCallback {
    /**
     * Ok carries the service's boolean answer and Err the failure; userInfo names the account
     * either way.
     */
    fun onResult(userInfo: UserInfo, result: Result<Boolean, Throwable>)
}
