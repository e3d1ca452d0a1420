/*
 * Declares a synchronous store for the current UserInfo.
 */
package app.auth

import com.jaltevio.domain.model.auth.UserInfo
import com.github.michaelbull.result.Result

interface UserInfoCache {
    fun isCached(): Boolean
    /**
     * The return is nullable on top of the Result, so callers must handle both null and failure.
     */
    fun getUserInfo(): Result<UserInfo, Throwable>?
    fun setUserInfo(userInfo: UserInfo)
    fun clear()
    fun saveUserInfo(userInfo: UserInfo)
    fun hasUserInfo(): Boolean
}
