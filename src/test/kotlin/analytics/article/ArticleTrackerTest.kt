/*
 * Checks the article, topic and home-screen trackers against one recording AnalyticsService. The
 * factory and the page trackers share a single ConsentGate, so setting its flag partway through a
 * test changes what later calls send. The expected lists show two cases before consent: a call
 * either sends nothing or sends a reduced set of fields. After consent, calls send the full set.
 */
package analytics.article

import analytics.AnalyticsService
import analytics.tracking.ScrollPercentage
import analytics2.BookmarkArticleAnalytics
import analytics2.HomeScreenAnalytics
import analytics2.PageAnalyticsTracker
import analytics3.ArticleAnalyticsData
import analytics3.MarfeelTracker
import analytics3.TopicAnalyticsData
import chartbeat.ChartbeatManager
import com.jaltevio.domain.model.UtmParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pagetype.PageType
import privacy.ConsentGate
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class ArticleTrackerTest {

    /**
     * Every tracker built here writes to this list, so the assertions check the order of events
     * across all trackers.
     */
    private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    private val service = object : AnalyticsService {
        override fun trackEvent(eventName: String, data: Map<String, Any?>?) {
            events += eventName to data
        }
    }
    private val gate = ConsentGate()
    private val bookmarks = BookmarkArticleAnalytics(service)
    /**
     * The lambda builds a new CachingTrackerProvider for each article and page type, wired to the
     * same service and bookmark analytics.
     */
    private val factory = ArticleTracker.Factory({ data, type -> CachingTrackerProvider(service, bookmarks, data, type) }, gate)
    /**
     * The full field map below is derived from these values. "news" becomes "article:news" and the
     * URL is cut to its path. Authors and tags are joined with a bar, and the LocalDateTime is
     * split into a date and an hour:minute time. The flags true, false, false become comments
     * enabled true, premium "no" and affiliate "no". The null campaign still appears as a key.
     */
    private val article = ArticleAnalyticsData(
        "1001", "Bridge reopens", "news", "report", "https://news.example/news/uk/bridge-reopens-1001", "https://s.example/1001",
        "Bridge reopens", listOf("Mira Holt", "Tom Ardent"), "uk", LocalDateTime.of(2026, 12, 1, 7, 30), "Transport",
        listOf("Transport", "Bristol"), true, false, false, UtmParams("newsletter", "email", null), null,
    )

    @Test
    fun articleEventsFollowTheConsentAtEachCall() {
        // Before consent, the first onStart sends nothing and the page view carries only the page
        // type and path. After consent, the second onStart sends the bookmark event.
        val tracker = factory.createTracker(article, PageType.ARTICLE)
        tracker.onStart()
        tracker.trackPageViewed()
        gate.consentFlag.set(true)
        tracker.onStart()
        tracker.onScrollPercentage(ScrollPercentage.SCROLL_50_PERCENT)

        val full = mapOf(
            "page/screen type" to "article", "article ID" to "1001", "article type" to "article:news",
            "article subtype" to "report", "page URL path" to "/news/uk/bridge-reopens-1001", "headline" to "Bridge reopens",
            "author name" to "Mira Holt|Tom Ardent", "original publication date" to "2026-12-01",
            "original publication time" to "07:30", "primary tag" to "Transport", "all tags" to "Transport|Bristol",
            "article comments enabled" to true, "premium subscription" to "no", "contains affiliate links" to "no",
            "utm_source" to "newsletter", "utm_medium" to "email", "utm_campaign" to null,
        )
        assertEquals(
            listOf(
                "page viewed" to mapOf("page/screen type" to "article", "page URL path" to "/news/uk/bridge-reopens-1001"),
                "article bookmark tapped" to mapOf("page/screen type" to "article"),
                "article scrolled 50%" to full,
            ),
            events,
        )
    }

    @Test
    fun topicAndHomePagesSendTheSectionNameAndLifecycleOnlyWithConsent() {
        val topic = PageAnalyticsTracker(
            service, ChartbeatManager(), MarfeelTracker(), bookmarks, factory, gate,
            TopicAnalyticsData(TopicAnalyticsData.TopicType.SAVED_ARTICLES),
        )
        val home = HomeScreenAnalytics(service, bookmarks, factory, ChartbeatManager(), MarfeelTracker(), gate)
        // Before consent, onStart sends nothing and the page view holds only the page type. After
        // consent, the saved-articles topic adds its section name.
        topic.onStart()
        topic.trackPageViewed()
        gate.consentFlag.set(true)
        topic.trackPageViewed()
        home.onResume()
        home.onArticleData(article)

        // Only the first three events are compared in full. The fourth, from onArticleData, is
        // checked by its name and page type alone.
        assertEquals(
            listOf(
                "page viewed" to mapOf("page/screen type" to "section"),
                "page viewed" to mapOf("page/screen type" to "section", "section name" to "Saved Articles"),
                "article bookmarked" to mapOf("page/screen type" to "home"),
            ),
            events.take(3),
        )
        assertEquals("comments opened" to "home", events[3].first to events[3].second?.get("page/screen type"))
    }
}
