/*
 * Checks that a deletion result sent through DeleteAccountResultObserver reaches the callback
 * attached to the profile fragment, paired with the account it concerns.
 */
package app.auth.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import authcallback.DeleteAccountCallback
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.jaltevio.domain.model.auth.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeleteAccountResultObserverTest {

    @Test
    fun theDeletionOutcomeReachesTheProfileScreensCallbackWithTheAccount() {
        // A real, set-up activity gives the fragment a FragmentManager and a lifecycle for the
        // observer to listen on.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profile = Fragment()
        // commitNow attaches the fragment synchronously, so it is in place before attach and send
        // are called.
        activity.supportFragmentManager.beginTransaction().add(profile, "profile").commitNow()
        val received = mutableListOf<Pair<UserInfo, Result<Boolean, Throwable>>>()
        val observer = DeleteAccountResultObserver()
        observer.attach(profile, profile.lifecycle, object : DeleteAccountCallback {
            override fun onResult(userInfo: UserInfo, result: Result<Boolean, Throwable>) {
                received += userInfo to result
            }
        })
        val user = UserInfo("u-1", "reader@example.com", null, listOf("email"), true, false)

        // A true outcome is expected to arrive wrapped as Ok(true), together with the same
        // UserInfo.
        observer.sendDeleteAccountResult(profile, user, true)
        // Delivery goes through the main looper, so nothing is received until the looper is
        // drained here.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(user to Ok(true)), received)
    }
}
