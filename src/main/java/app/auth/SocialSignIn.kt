/*
 * selectSocialNetwork only starts the SDK's sign-in flow and returns whatever the SDK returns. The
 * suspending login always fails with UnsupportedOperationException, so no sign-in result ever
 * comes back through it.
 */
package app.auth

import account.LoginResult
import account.SocialNetwork
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.jaltevio.domain.model.auth.LoginParams
import pg.SocialAuthenticationSdk

/** Sign-in with a social network, through its SDK, which reports the result to whoever observes it. */
class SocialSignIn : SocialLoginService {
    override fun selectSocialNetwork(socialNetwork: SocialNetwork) = SocialAuthenticationSdk.signIn(socialNetwork)

    override suspend fun login(loginParams: LoginParams): Result<LoginResult, Throwable> =
        Err(UnsupportedOperationException("Signing in goes through the network's SDK"))
}
