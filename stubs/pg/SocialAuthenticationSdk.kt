// Stand-in for the social sign-in SDK (Google sign-in), a sign-in service that can't be had here:
// a sign-in asked of it ends at once as not available, reported as its login result.
package pg

import account.SocialNetwork
import auth.AuthErrorCode
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

sealed class SocialAuthEvent {
    sealed class LoginResult : SocialAuthEvent() {
        data class Success(val userInfo: UserInfo) : LoginResult()
        data class Failure(val error: Throwable) : LoginResult()
    }
}

object SocialAuthenticationSdk {
    private val events = MutableSharedFlow<SocialAuthEvent>(extraBufferCapacity = 4)

    fun observeAuthentication(): Flow<SocialAuthEvent> = events

    fun signIn(network: SocialNetwork) {
        // No sign-in screen opens, unlike Google sign-in; the network appears only in the failure
        // message.
        events.tryEmit(SocialAuthEvent.LoginResult.Failure(AuthException.Builder(AuthErrorCode.LOGIN_SERVICE_DISABLED).message("$network sign-in is not available").build()))
    }
}
