/*
 * Supplies Clock times by forwarding both wall-clock and elapsed-realtime reads to the cleanup
 * stats preferences.
 */
package app.news

import app.data.Clock
import app.prefs.CleanDbStatsPrefs

class CleanDbStats(private val cleanDbStatsPrefs: CleanDbStatsPrefs) : Clock {
    override fun currentTimeMillis(): Long =
        cleanDbStatsPrefs.currentTimeMillis()

    override fun elapsedRealtime(): Long =
        cleanDbStatsPrefs.elapsedRealtime()
}
