/*
 * Tests which promotional placements the feed controller offers and where it places them. The
 * controller is built with fakes for a reader who is neither subscribed nor signed in, a fake
 * whose isEnabled returns true, and placement prefs backed by shared preferences. Adding a type to
 * those prefs and saving removes it from the list the next time edit mode is entered.
 */
package app.news

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.InFeedPlacementAnalytics
import app.prefs.InFeedPlacementPrefs
import config.EditionFlavorConfig
import device.DeviceConfig
import fakes.fake
import feed.FeedPlacementType
import notification.NotificationsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InFeedPlacementControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = InFeedPlacementPrefs(context.getSharedPreferences("placements", 0))

    private val controller = InFeedPlacementController(
        prefs,
        InFeedPlacementAnalytics(fake()),
        NotificationsRepository(context.getSharedPreferences("notifications", 0)),
        fake("isSubscribed" to { false }),
        fake("isSignedIn" to { false }),
        fake("isEnabled" to { true }),
        EditionFlavorConfig(context),
        fake(),
        DeviceConfig(context),
    )

    @Test
    fun theFeedOffersNotificationsTheSubscriptionAndSigningInUntilHidden() {
        // Entering edit mode builds the placement list that getSelectedTopics returns.
        controller.enterEditMode()
        assertEquals(
            listOf(FeedPlacementType.Notifications, FeedPlacementType.Subscription, FeedPlacementType.Login()),
            controller.getSelectedTopics(),
        )

        // The type is added and saved, then edit mode is entered again so that the saved change is
        // picked up.
        prefs.addType(FeedPlacementType.Subscription)
        prefs.save()
        controller.enterEditMode()
        assertEquals(listOf(FeedPlacementType.Notifications, FeedPlacementType.Login()), controller.getSelectedTopics())
    }

    @Test
    fun placementsFollowEveryOtherTopicOnceThereAreFive() {
        // With four topics, placements sit at 0, 1 and 2. With five, they are spaced every other
        // topic at 0, 2 and 4.
        assertEquals(listOf(0, 1, 2), controller.getPositions(4))
        assertEquals(listOf(0, 2, 4), controller.getPositions(5))
    }
}
