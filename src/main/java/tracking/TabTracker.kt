/*
 * One call per bottom tab opened, plus one for the reading history, so each is counted on its own.
 */
package tracking

/** Tracks the bottom tabs and the reading history being opened. */
interface TabTracker {
    fun trackPodcastsTabOpened()
    fun trackPuzzlesTabOpened()
    fun trackHomeFeedTabOpened()
    fun trackPremiumTabOpened()
    fun trackMyNewsTabOpened()
    fun trackSettingsTabOpened()
    fun trackReadingHistoryOpened()
}
