package analytics2

import analytics.AnalyticsService
import analytics.CompositeAnalyticsService
import com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyConsentViewModel
import consent.ConsentRepositoryImpl
import di.ConsentModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import privacy.ConsentGate

class ConsentGatedAnalyticsTest {

    private class RecordingService : AnalyticsService {
        val events = mutableListOf<Pair<String, Map<String, Any>?>>()
        override fun trackEvent(eventName: String, data: Map<String, Any>?) {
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
        val tabs = TabAnalytics(CompositeAnalyticsService(first, second), ConsentRepositoryImpl)

        tabs.trackPodcastsTabOpened()
        assertEquals(emptyList<Any>(), first.events)

        UsPrivacyConsentViewModel(ConsentModule.getConsentRepository()).recordConsent(true)
        tabs.trackPodcastsTabOpened()
        tabs.trackReadingHistoryOpened()
        val expected = listOf("podcasts tab opened" to null, "reading history opened" to null)
        assertEquals(expected, first.events)
        assertEquals(expected, second.events)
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
}
