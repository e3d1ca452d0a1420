/*
 * Checks that tab, profile, placement and video analytics drop events while consent is absent and
 * send them once it is given. JUnit gives each test new recorders and a new ConsentGate. Consent
 * recorded through ConsentModule's repository, however, outlives the test, so the After method
 * withdraws it.
 */
package analytics2

import analytics.AnalyticsService
import analytics.CompositeAnalyticsService
import analytics3.MarfeelTracker
import analytics3.VideoAnalyticsData
import billing.UnpaidSubscriptionRepository
import chartbeat.ChartbeatManager
import analytics3.VideoAnalyticsData.VideoInitiateMethod
import com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyConsentViewModel
import consent.ConsentRepositoryImpl
import di.ConsentModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import privacy.ConsentGate
import tracking.LoginProvider
import tracking.LoginTrigger
import video.VideoDurationRange

class ConsentGatedAnalyticsTest {

    /**
     * Keeps each event name and payload in arrival order, so the assertions check both content and
     * order.
     */
    private class RecordingService : AnalyticsService {
        val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
        override fun trackEvent(eventName: String, data: Map<String, Any?>?) {
            events += eventName to data
        }
    }

    private val first = RecordingService()
    private val second = RecordingService()
    private val gate = ConsentGate()

    @After
    fun withdrawConsent() = ConsentModule.getConsentRepository().saveConsent(false)

    @Test
    fun eventsAreDroppedUntilConsentIsRecordedThenReachEveryService() {
        // The composite passes each event to both recorders. The test expects TabAnalytics, which
        // was given ConsentRepositoryImpl directly, to see consent recorded through the module's
        // repository.
        val tabs = TabAnalytics(CompositeAnalyticsService(first, second), ConsentRepositoryImpl)

        tabs.trackPodcastsTabOpened()
        assertEquals(emptyList<Any>(), first.events)

        UsPrivacyConsentViewModel(ConsentModule.getConsentRepository()).recordConsent(true)
        tabs.trackPodcastsTabOpened()
        tabs.trackReadingHistoryOpened()
        // Tab events carry no payload, so their data is null.
        val expected = listOf("podcasts tab opened" to null, "reading history opened" to null)
        assertEquals(expected, first.events)
        assertEquals(expected, second.events)
    }

    @Test
    fun accountEventsCarryHowTheSignInStartedAndWaitForConsent() {
        val profile = ProfileAnalytics(first, ChartbeatManager(), MarfeelTracker(), UnpaidSubscriptionRepository(), gate)
        // This login is sent before consent, so it is dropped and never appears in the list.
        profile.trackUserLogin(LoginTrigger("comments"), LoginProvider("google"))
        assertEquals(emptyList<Any>(), first.events)

        gate.consentFlag.set(true)
        // The error payload holds the trigger, the provider and the numeric code as given. Logout,
        // like the tab events, has null data.
        profile.trackUserLoginError(LoginTrigger("paywall"), LoginProvider("email"), 401)
        profile.trackUserLogout()
        assertEquals(listOf(
            "user login error" to mapOf("login trigger" to "paywall", "login provider" to "email", "profile error code" to 401),
            "user logout" to null,
        ), first.events)
    }

    @Test
    fun placementEventsCarryTheirType() {
        gate.consentFlag.set(true)
        InFeedPlacementAnalytics(first, gate).trackPlacementDismissed("newsletter")
        assertEquals(
            listOf("in feed placement dismissed" to mapOf("in feed placement type" to "newsletter")),
            first.events,
        )
    }

    @Test
    fun videoEventsCarryTheVideoAndOnlyTheQuarterMarksAreSent() {
        // Each call builds a fresh VideoAnalytics over the same service and gate, so only the
        // consent state carries over between them.
        fun video(duration: Int) = VideoAnalytics(first, gate, VideoAnalyticsData(
            "1001", "Bridge reopens", listOf("Mira Holt", "Tom Ardent"), "Transport", "v-1", "Dawn crossing",
            VideoInitiateMethod("autoplay"), duration, VideoDurationRange(0, 30),
        ))
        video(20).onStart()
        assertEquals(emptyList<Any>(), first.events)

        gate.consentFlag.set(true)
        // Only 50 reaches the service, because 60 is not a quarter mark. The error is reported as
        // a player-loaded event that carries the timed fields plus the code.
        video(20).run { onPercent(50); onPercent(60); onError("E1") }
        // With a duration of zero, the completed event carries only the common fields, with no
        // duration and no range.
        video(0).onLoaded()
        val common = mapOf(
            "article ID" to "1001", "headline" to "Bridge reopens", "author name" to "Mira Holt|Tom Ardent",
            "primary tag" to "Transport", "video content ID" to "v-1", "video content title" to "Dawn crossing",
            "video initiate method" to "autoplay",
        )
        // The range 0 to 30 is written as "0-30", and the duration of 20 is kept as a number.
        val timed = common + mapOf("video content duration range" to "0-30", "video content duration" to 20)
        assertEquals(
            listOf("video content 50%" to timed, "video player loaded" to timed + ("video error code" to "E1"), "video content completed" to common),
            first.events,
        )
    }
}
