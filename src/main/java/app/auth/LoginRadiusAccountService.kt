/*
 * Calls the sign-in service's HTTP API and turns each reply into a Result. Every API call goes
 * through call, which catches what the block throws and maps it to an AuthException. login and
 * verifyAccount pass the returned tokens to startSession, which stores them and the sign-in origin
 * in the login repository before signing in with the access token. The other operations return a
 * flag or a mapped user from the reply without touching the session.
 */
package app.auth

import account.SocialNetwork
import app.auth2.RegistrationBody
import auth.FieldValue
import autherror.AuthErrorMapper
import autherror.AuthMapper
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import java.io.IOException
import login.LoginConfig
import login.LoginRepository
import retrofit2.HttpException

/**
 * The reader's account at the sign-in service: signing in with email and password, registering,
 * verifying, passwords and nicknames. A failure comes back as the app's [AuthException], mapped
 * from the service's error by [errorMapper].
 */
class LoginRadiusAccountService(
    private val loginConfig: LoginConfig,
    private val api: LoginRadiusApi,
    private val session: LoginRepository,
    private val errorMapper: AuthErrorMapper,
) : AccountService, SocialNetworkSource {

    /**
     * A thrown exception becomes an Err holding its AuthException, and a normal return becomes Ok.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T, AuthException> =
        runCatching { block() }.mapError { it.toAuthException() }

    /**
     * An AuthException passes through unchanged. A network failure with no message is given its
     * class name, such as UnknownHostException, so that the mapper still gets text.
     */
    private fun Throwable.toAuthException(): AuthException = this as? AuthException ?: errorMapper.toAuthException(
        when (this) {
            // The service's error is the response's body, which the mapper reads as the message.
            is HttpException -> Exception(response()?.errorBody()?.string())
            is IOException -> Exception(message ?: javaClass.simpleName, this)
            else -> this
        },
    )

    /** Signs in: the tokens the service gives become the app's session, for [ssoOrigin]. */
    suspend fun login(email: String, password: String, ssoOrigin: SsoEventOrigin): Result<UserInfo, AuthException> =
        call { api.login(loginConfig.apiKey, RegistrationBody(email, password)) }.andThen { tokens -> startSession(tokens, ssoOrigin) }

    /**
     * The tokens are saved first, then the origin. After that, loginWithToken's result, with its
     * error mapped the same way, becomes this call's result.
     */
    private suspend fun startSession(tokens: LoginRadiusApi.Tokens, ssoOrigin: SsoEventOrigin): Result<UserInfo, AuthException> {
        session.saveTokens(tokens.accessToken, tokens.refreshToken)
        session.setSsoOrigin(ssoOrigin)
        return session.loginWithToken(tokens.accessToken).mapError { it.toAuthException() }
    }

    /**
     * Keeps only the provider names that match a SocialNetwork entry, ignoring case, in the
     * service's order. Unknown names are dropped, so the list may be empty.
     */
    override suspend fun getSocialNetworks(): Result<List<SocialNetwork>, Throwable> =
        call { api.providers(loginConfig.apiKey).providers.mapNotNull { name -> SocialNetwork.entries.find { it.name.equals(name, ignoreCase = true) } } }

    /**
     * Uses the session's current access token.
     */
    override suspend fun updateNickname(nickname: String): Result<Boolean, Throwable> = setNickname(session.getAccessToken(), nickname)

    override suspend fun isEmailRegistered(email: String): Result<Boolean, Throwable> =
        call { api.emailExists(loginConfig.apiKey, email).isExist }

    /** Registers the account of the form's [fieldValues]; it is to be verified before it signs in. */
    override suspend fun completeSocialSignUp(fieldValues: Map<String, FieldValue>, ssoEventOrigin: SsoEventOrigin): Result<UserInfo, Throwable> {
        val mapper = AuthMapper()
        // Field values are sent as plain values keyed by field name, and AuthMapper turns the
        // reply into UserInfo. No session is started here.
        return call { api.register(loginConfig.apiKey, fieldValues.mapValues { it.value.value }) }.map(mapper::toUserInfo)
    }

    override suspend fun resetPassword(accessToken: String, newPassword: String, confirmPassword: String): Result<Boolean, Throwable> =
        call { api.resetPassword(loginConfig.apiKey, mapOf("resetToken" to accessToken, "password" to newPassword)).isPosted }

    /**
     * Any failure while saving becomes an Err, and a success always reports true.
     */
    override suspend fun saveUserInfo(userInfo: UserInfo): Result<Boolean, Throwable> = call { session.saveUser(userInfo) }.map { true }

    /** Verifies the account of the emailed [verifyToken], which signs the reader in. */
    override suspend fun verifyAccount(verifyToken: String): Result<UserInfo, Throwable> =
        call { api.verifyEmail(loginConfig.apiKey, verifyToken) }.andThen { startSession(it, SsoEventOrigin.MyAccount(com.jaltevio.domain.model.auth.Trigger.Success)) }

    /**
     * The reply's content is discarded, and only success or failure is reported.
     */
    override suspend fun requestPasswordReset(email: String): Result<Unit, Throwable> =
        call { api.forgotPassword(loginConfig.apiKey, mapOf("email" to email)) }.map { }

    override suspend fun setNickname(accessToken: String, nickname: String): Result<Boolean, Throwable> =
        call { api.setNickname(loginConfig.apiKey, accessToken, mapOf("nickname" to nickname)).isPosted }
}
