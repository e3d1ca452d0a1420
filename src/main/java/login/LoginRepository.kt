/*
 * Implements the session contract over a token store and the sign-in API. The cached user lives in
 * a StateFlow that is null before any sign-in and after clearSession, Ok once signed in, and Err
 * after logout. A sign-in fetches the account, stores the tokens, then caches the user before
 * announcing it on a shared flow.
 */
package login

import account.UserProfile
import app.auth.SessionManager
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import logging.Logger
import tokens.TokenStore

/**
 * The app's session: tokens kept in [tokenStore], the signed-in user cached in memory, and the
 * sign-in events that screens wait for.
 */
class LoginRepository(
    private val loginConfig: LoginConfig,
    private val loginRadiusApi: LoginRadiusApi,
    private val tokenStore: TokenStore,
) : SessionManager {

    private val user = MutableStateFlow<Result<UserInfo, Throwable>?>(null)
    /**
     * There are eight buffer slots and no replay. An event emitted while no screen collects is
     * lost, and emit suspends once a collector lags eight events behind.
     */
    private val authEvents = MutableSharedFlow<SsoEvent>(extraBufferCapacity = 8)
    private var ssoOrigin: SsoEventOrigin? = null

    /**
     * Depends on the stored access token alone, so it can be true before initialize has cached a
     * user.
     */
    override fun isSignedIn(): Boolean = tokenStore.accessToken.isNotEmpty()

    /** Restores the signed-in user when the app starts: with a stored token, the user is fetched and cached. */
    suspend fun initialize() {
        // A failed fetch is dropped here: the token stays stored and the user stays null.
        if (isSignedIn()) fetchUserInfo(tokenStore.accessToken).onSuccess { saveUser(it) }
    }

    /**
     * Null maps to an Err, so collectors always get a Result. Being a StateFlow, it never
     * completes.
     */
    override suspend fun observeUser(): Flow<Result<UserInfo, Throwable>> = user.map { it ?: Err(IllegalStateException("Signed out")) }

    override suspend fun saveUser(userInfo: UserInfo) {
        user.value = Ok(userInfo)
    }

    /**
     * An exception from the API call comes back as an Err instead of being thrown.
     */
    override suspend fun fetchUserInfo(accessToken: String): Result<UserInfo, Throwable> =
        runCatching { loginRadiusApi.getAccount(loginConfig.apiKey, accessToken) }

    override suspend fun saveTokens(accessToken: String, refreshToken: String) = tokenStore.save(accessToken, refreshToken)

    override suspend fun updateUser(userInfo: UserInfo) = saveUser(userInfo)

    override fun getAccessToken(): String = tokenStore.accessToken

    override fun getCachedUser(): Result<UserInfo, Throwable> = user.value ?: Err(IllegalStateException("No user cached"))

    override suspend fun observeAuthEvents(): Flow<SsoEvent> = authEvents.asSharedFlow()

    override fun isUserCached(): Boolean = user.value is Ok

    override suspend fun handleSsoLoginResult(userInfoResult: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin) =
        handleLoginResult(userInfoResult, ssoOrigin)

    /** A signed-in user is cached, then the sign-in and its origin are announced; a failure only reaches the log. */
    override suspend fun handleLoginResult(result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin) {
        when (result) {
            is Ok -> {
                saveUser(result.value)
                authEvents.emit(SsoEvent.LoggedIn(ssoOrigin))
                // A successful sign-in therefore puts two events on the flow: LoggedIn wrapping
                // the origin, then the origin itself.
                authEvents.emit(ssoOrigin)
            }
            is Err -> Logger.error(result.error)
        }
    }

    override fun isVerified(): Boolean = (user.value as? Ok)?.value?.isVerified ?: false

    override fun getRefreshToken(): String = tokenStore.refreshToken

    override suspend fun logout() {
        clearSession()
        // Set after clearSession's null, so getCachedUser reports the signed-out error rather than
        // the no-user one.
        user.value = Err(IllegalStateException("Signed out"))
    }

    /** Signs in with an access token: the account it names is fetched, then the token and user are kept. */
    override suspend fun loginWithToken(token: String): Result<UserInfo, Throwable> =
        fetchUserInfo(token).onSuccess {
            // The stored refresh token is kept, since only an access token is given. The origin
            // falls back to MyAccount from a screen only when setSsoOrigin has never been called.
            saveTokens(token, tokenStore.refreshToken)
            handleLoginResult(Ok(it), ssoOrigin ?: SsoEventOrigin.MyAccount(Trigger.Screen))
        }

    override fun getSessionId(): String = tokenStore.sessionId

    override fun clearSession() {
        tokenStore.clear()
        user.value = null
    }

    override suspend fun refreshSession() {
        // On failure, the stored tokens are left as they were and the error is only logged.
        runCatching { loginRadiusApi.refreshToken(loginConfig.apiKey, tokenStore.refreshToken) }
            .onSuccess { saveTokens(it.accessToken, it.refreshToken) }
            .onFailure { Logger.error(it) }
    }

    override fun setSsoOrigin(ssoEventOrigin: SsoEventOrigin) {
        ssoOrigin = ssoEventOrigin
    }

    override suspend fun getUserProfile(): Result<UserProfile, Throwable> =
        runCatching { loginRadiusApi.getProfile(loginConfig.apiKey, tokenStore.accessToken) }
}
