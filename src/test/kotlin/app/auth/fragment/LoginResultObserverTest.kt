/*
 * Checks that LoginResultObserver, attached to a fragment's lifecycle with a callback, delivers a
 * sign-in result to that callback, and that result bundles which have been through a Parcel arrive
 * too. The callback writes successes as user and origin pairs and errors as type and code pairs
 * into one list, so the order of both kinds shows together. The second half calls
 * handleLoginResult directly and expects a bundle that holds both a user and an exception to be
 * reported as the error.
 */
package app.auth.fragment

import android.os.Bundle
import android.os.Parcel
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import auth.AuthErrorCode
import authcallback.LoginCallback
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginResultObserverTest {

    private val received = mutableListOf<Any>()
    private val callback = object : LoginCallback {
        override fun onSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
            received += userInfo to ssoEventOrigin
        }

        override fun onError(authException: AuthException) {
            received += authException.type to authException.errorCode
        }
    }

    /** The bundle as it comes back after the app's process was recreated. */
    private fun Bundle.restored(): Bundle {
        val parcel = Parcel.obtain()
        parcel.writeBundle(this)
        parcel.setDataPosition(0)
        // Copies the bundle through a Parcel, as a restored process would receive it, and recycles
        // the parcel once it has been read.
        return parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun theSignInOutcomeReachesTheWaitingScreenAndAnErrorComesFirst() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val article = Fragment()
        activity.supportFragmentManager.beginTransaction().add(article, "article").commitNow()
        val observer = LoginResultObserver()
        observer.attach(article, article.lifecycle, callback)
        val user = UserInfo("u-1", "reader@example.com", null, listOf("email"), true, false)

        observer.sendLoginResult(article, user, SsoEventOrigin.Comments)
        // Runs the result posted to the main looper before the list is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(user to SsoEventOrigin.Comments), received)
        // A null user must add nothing, so received stays at the single success.
        observer.sendLoginResult(article, null, SsoEventOrigin.Comments)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(user to SsoEventOrigin.Comments), received)

        received.clear()
        val origin = SsoEventOrigin.SavedArticles(Trigger.SaveArticles)
        // The user_info and sso_event_origin keys should give a success with the saved-articles
        // origin.
        observer.handleLoginResult("login_request", bundleOf("user_info" to user, "sso_event_origin" to origin).restored())
        // Built from the first AuthErrorCode with code 403 so that the recorded pair can be
        // matched exactly.
        val error = AuthException.Builder(AuthErrorCode.values().first()).errorCode(403).build()
        observer.handleLoginResult("login_request", bundleOf("user_info" to user, "auth_exception" to error).restored())
        // The second bundle also carries user_info, yet only its error pair is expected.
        assertEquals(listOf<Any>(user to origin, AuthErrorCode.values().first() to 403), received)
    }
}
