/*
 * Pairs a non-suspending network selection with a suspending login that yields a LoginResult or a
 * Throwable.
 */
package app.auth

import account.LoginResult
import account.SocialNetwork
import com.jaltevio.domain.model.auth.LoginParams
import com.github.michaelbull.result.Result

interface SocialLoginService {
    fun selectSocialNetwork(socialNetwork: SocialNetwork)
    suspend fun login(loginParams: LoginParams): Result<LoginResult, Throwable>
}
