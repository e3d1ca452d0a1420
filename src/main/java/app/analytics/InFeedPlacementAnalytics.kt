/*
 * Sends one analytics event when a placement is shown and another when it is hidden. Each event
 * carries the placement key under "placement".
 */
package app.analytics

import analytics.AnalyticsService

/** Tracks the home feed's in-feed placements being shown and hidden, by placement key. */
class InFeedPlacementAnalytics(private val analyticsService: AnalyticsService) {
    fun trackShown(key: String) {
        analyticsService.trackEvent("in_feed_placement_shown", mapOf("placement" to key))
    }

    fun trackHidden(key: String) {
        analyticsService.trackEvent("in_feed_placement_hidden", mapOf("placement" to key))
    }
}
