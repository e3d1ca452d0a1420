/*
 * Runs the login repository against a local stub server through real Retrofit and Moshi, with
 * tokens kept in shared preferences. One test walks a reader from signed out through token login,
 * refresh and logout, checking both the auth events and the cached state. The other checks that a
 * rejected token leaves nothing cached.
 */
package login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.topic.ui.page.LoginEventFlow
import com.jaltevio.topic.ui.page.SsoOriginFlow
import com.squareup.moshi.Moshi
import json.JsonAdapterFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.NewsStubServer
import tokens.TokenStore

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own running server, which
     * is stopped after it.
     */
    private val server = NewsStubServer().start()
    private val session = LoginRepository(
        LoginConfig("local-login-key"),
        Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build()))
            .build().create(LoginRadiusApi::class.java),
        TokenStore(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("session", 0)),
    )

    @After
    fun stopServer() = server.stop()

    @Test
    fun signingInWithATokenCachesTheUserAndAnnouncesTheOrigin() = runBlocking {
        assertFalse(session.isSignedIn())
        assertTrue(session.getCachedUser() is Err)
        session.setSsoOrigin(SsoEventOrigin.Comments)
        // Both collectors start before the login, so they are already subscribed when it emits.
        // take(2) ends the first one after two events.
        val events = async { session.observeAuthEvents().take(2).toList() }
        val commentsEvents = async { SsoOriginFlow(LoginEventFlow(session.observeAuthEvents()), SsoEventOrigin.Comments).first() }
        // runBlocking runs on one thread, so the two async blocks only start collecting once this
        // coroutine suspends here.
        yield()

        session.saveTokens("token-u-100", "refresh-u-100")
        val user = session.loginWithToken("token-u-100")

        assertEquals("reader@example.com", (user as Ok).value.email)
        // The stream gives the LoggedIn event first and then the origin set before login. The
        // filtered flow picks out the login event for the Comments origin.
        assertEquals(listOf(SsoEvent.LoggedIn(SsoEventOrigin.Comments), SsoEventOrigin.Comments), events.await())
        assertEquals(SsoEvent.LoggedIn(SsoEventOrigin.Comments), commentsEvents.await())
        assertTrue(session.isSignedIn() && session.isUserCached() && session.isVerified())
        assertEquals(user, session.getCachedUser())

        val sessionId = session.getSessionId()
        // Refreshing swaps the access token but keeps the session id and the profile of u-100.
        session.refreshSession()
        assertNotEquals("token-u-100", session.getAccessToken())
        assertEquals(sessionId, session.getSessionId())
        assertEquals("u-100", (session.getUserProfile() as Ok).value.userId)

        session.logout()
        assertFalse(session.isSignedIn() || session.isUserCached())
    }

    @Test
    fun anUnknownTokenLeavesTheUserSignedOut() = runBlocking {
        val result = session.loginWithToken("token-unknown")
        // The stub rejects the unknown token with 401, which arrives as an HttpException inside
        // Err.
        assertEquals(401, ((result as Err).error as HttpException).code())
        assertFalse(session.isSignedIn())
        assertFalse(session.isUserCached())
        // component1 gives the fetched user, and !! fails the test if token-u-200 is not known.
        // Handing that user in as a login result with the Edit origin still does not make the
        // session verified.
        session.handleLoginResult(Ok(session.fetchUserInfo("token-u-200").component1()!!), SsoEventOrigin.Edit(Trigger.Edit))
        assertFalse(session.isVerified())
    }
}
