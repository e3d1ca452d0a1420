/*
 * Sends one fixed analytics event for each tab or screen the reader opens: podcasts, puzzles, home
 * feed, premium, my news, settings and reading history. Every method reads the consent flag from
 * the delegated ConsentGate on each call and sends nothing when it is false. No other data is
 * attached to these events.
 */
package analytics2

import analytics.AnalyticsService
import consent.ConsentAware
import privacy.ConsentGate
import tracking.TabTracker

internal class TabAnalytics(
    private val analyticsService: AnalyticsService,
    initializer: ConsentGate,
) : TabTracker, ConsentAware by initializer {
    override fun trackPodcastsTabOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "podcasts tab opened",
            )
    }

    override fun trackPuzzlesTabOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "puzzles tab opened",
            )
    }

    override fun trackHomeFeedTabOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "home feed tab opened",
            )
    }

    override fun trackPremiumTabOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "premium tab opened",
            )
    }

    override fun trackMyNewsTabOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "my news tab opened",
            )
    }

    override fun trackSettingsTabOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "settings tab opened",
            )
    }

    /**
     * Reading history is reported through this tab tracker too, under its own event name.
     */
    override fun trackReadingHistoryOpened() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "reading history opened",
            )
    }
}
