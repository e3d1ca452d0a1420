/*
 * Turns three bookmark actions into analytics events, each tagged with the page or screen type the
 * caller passes. No consent check happens here, so callers that need one, such as the home-screen
 * tracker, must check before calling.
 */
package analytics2

import analytics.AnalyticsService
import analytics3.SectionListener

internal class BookmarkArticleAnalytics(
    private val analyticsService: AnalyticsService,
) : SectionListener {
    override fun trackBookmarkRemoved(pageScreenType: String) {
        analyticsService.trackEvent(
            eventName = "article removed from bookmarks",
            data = mapOf(
                "page/screen type" to pageScreenType,
            ),
        )
    }

    override fun trackBookmarked(pageScreenType: String) {
        analyticsService.trackEvent(
            eventName = "article bookmarked",
            data = mapOf(
                "page/screen type" to pageScreenType,
            ),
        )
    }

    override fun trackBookmarkTapped(pageScreenType: String) {
        analyticsService.trackEvent(
            eventName = "article bookmark tapped",
            data = mapOf(
                "page/screen type" to pageScreenType,
            ),
        )
    }
}
