package app.auth

import com.jaltevio.domain.model.auth.UserInfo
import result.Result

interface UserInfoCache {
    fun isCached(): Boolean
    /**
     * A null return is distinct from a cached failure Result.
     */
    fun getUserInfo(): Result<UserInfo, Throwable>?
    fun setUserInfo(userInfo: UserInfo)
    fun clear()
    fun saveUserInfo(userInfo: UserInfo)
    fun hasUserInfo(): Boolean
}
