/*
 * Declares the session contract: token storage, the current user, login and SSO result handling,
 * logout, refresh and clearing. User data arrives as a Result or as a Flow of Results. The imports
 * alias Flow as both ClickFlow and MyAccountStore, so both names refer to the same kotlinx Flow
 * type.
 */
package app.auth

import account.UserProfile
import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow as ClickFlow
import kotlinx.coroutines.flow.Flow as MyAccountStore

interface SessionManager {
    fun isSignedIn(): Boolean
    suspend fun observeUser(): MyAccountStore<Result<UserInfo, Throwable>>
    suspend fun saveUser(userInfo: UserInfo)
    suspend fun fetchUserInfo(accessToken: String): Result<UserInfo, Throwable>
    suspend fun saveTokens(accessToken: String, refreshToken: String)
    suspend fun updateUser(userInfo: UserInfo)
    /**
     * Returns a non-null String, as getRefreshToken and getSessionId do.
     */
    fun getAccessToken(): String
    /**
     * Non-suspending, unlike fetchUserInfo, and reports failure through the Result rather than by
     * throwing.
     */
    fun getCachedUser(): Result<UserInfo, Throwable>
    suspend fun observeAuthEvents(): ClickFlow<SsoEvent>
    fun isUserCached(): Boolean
    /**
     * Takes the same arguments as handleLoginResult: a user Result plus the SSO origin it came
     * from.
     */
    suspend fun handleSsoLoginResult(
        userInfoResult: Result<UserInfo, Throwable>,
        ssoOrigin: SsoEventOrigin,
    )

    suspend fun handleLoginResult(result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin)
    fun isVerified(): Boolean
    fun getRefreshToken(): String
    suspend fun logout()
    suspend fun loginWithToken(token: String): Result<UserInfo, Throwable>
    fun getSessionId(): String
    fun clearSession()
    suspend fun refreshSession()
    /**
     * Non-suspending, so the origin can be set before any of the suspending login calls.
     */
    fun setSsoOrigin(ssoEventOrigin: SsoEventOrigin)
    suspend fun getUserProfile(): Result<UserProfile, Throwable>
}
