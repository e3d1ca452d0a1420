/*
 * Declares suspending account operations: nickname changes, email lookup, social sign-up, password
 * reset, verification and storing user info. Each reports success or a Throwable through a Result
 * instead of throwing.
 */
package app.auth

import auth.FieldValue
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.github.michaelbull.result.Result

interface AccountService {
    suspend fun updateNickname(nickname: String): Result<Boolean, Throwable>
    suspend fun isEmailRegistered(email: String): Result<Boolean, Throwable>
    suspend fun completeSocialSignUp(
        fieldValues: Map<String, FieldValue>,
        ssoEventOrigin: SsoEventOrigin
    ): Result<UserInfo, Throwable>

    /**
     * The new password is passed twice, as both newPassword and confirmPassword.
     */
    suspend fun resetPassword(
        accessToken: String,
        newPassword: String,
        confirmPassword: String
    ): Result<Boolean, Throwable>

    suspend fun saveUserInfo(userInfo: UserInfo): Result<Boolean, Throwable>
    suspend fun verifyAccount(verifyToken: String): Result<UserInfo, Throwable>
    /**
     * Succeeds with Unit, so callers learn only whether the request failed.
     */
    suspend fun requestPasswordReset(email: String): Result<Unit, Throwable>
    /**
     * Unlike updateNickname, this takes the access token as a parameter.
     */
    suspend fun setNickname(accessToken: String, nickname: String): Result<Boolean, Throwable>
}
