/*
 * Checks how DeepLinkNavigator treats view intents. Each URL is handed to the navigator on a
 * freshly set-up activity; whether that activity is finishing, together with the URLs sent to
 * analytics, shows what the navigator did.
 */
package navigation2

import analytics.AnalyticsService
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.data.UserSession
import app.news.AppDomainChecker
import billing.UnpaidSubscriptionRepository
import fakes.fake
import links.LinkDispatcherNavigatable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigatorTest {
    /**
     * Only the url entry of each tracked event's data is kept, or null when the event has no data.
     */
    private val tracked = mutableListOf<Any?>()
    private val analytics = object : AnalyticsService {
        override fun trackEvent(eventName: String, data: Map<String, Any?>?) {
            tracked += data?.get("url")
        }
    }
    // The site the app belongs to is the news API's host.
    private val navigator = DeepLinkNavigator(
        LinkDispatcherNavigatable(), analytics, AppDomainChecker(fake<UserSession>("getRefreshToken" to { "localhost" })),
        UnpaidSubscriptionRepository(),
    )

    private fun open(url: String): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        navigator.handleIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return activity
    }

    @Test
    fun linksFromElsewhereAreIgnoredAndTheSitesOtherPagesLeaveTheApp() {
        // A non-web scheme and a host other than the app's are both ignored: the activity stays
        // open and nothing is tracked.
        assertFalse(open("ftp://localhost/files").isFinishing)
        assertFalse(open("https://elsewhere.example/news").isFinishing)
        assertEquals(emptyList<Any?>(), tracked)

        // A page of the app's own host, here /about-us, is tracked with its full URL and finishes
        // the activity.
        assertTrue(open("https://localhost/about-us").isFinishing)
        assertEquals(listOf("https://localhost/about-us"), tracked)
    }
}
