/*
 * Deletes orphaned database records in the background, recording prepare and clean timestamps in
 * preferences and a last-clean key for crash reports. run prepares synchronously, refusing while
 * any activity is started unless forced, then launches deletion on the default dispatcher and
 * returns before it finishes.
 */
package app.news

import crashlytics.CrashlyticsLogger
import app.data.DbCleaner
import app.lifecycle.AssetRepository
import logging.Logger
import app.prefs.CleanDbStatsPrefs
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import orphaned.OrphanedDataSource

class OrphanedDataCleaner(
    private val orphanedDataSource: OrphanedDataSource,
    private val crashlyticsLogger: CrashlyticsLogger,
    private val activityLifecycleCallbacks: AssetRepository,
    private val cleanDbStatsPrefs: CleanDbStatsPrefs
) : DbCleaner {

    private fun formatNow() =
        DateFormat.getDateTimeInstance().format(Date())

    private fun hasStartedActivities(activityLifecycleCallbacks: AssetRepository): Boolean {
        (Logger.log("Started activities count: ${activityLifecycleCallbacks.getStartedActivities()}"))
        return activityLifecycleCallbacks.getStartedActivities() > 0
    }

    private fun prepareCleanup(forceRun: Boolean) {
        Logger.log("#onPrepare")
        // The prepare time is stored before the activity check, so it is written even when the run
        // is refused.
        cleanDbStatsPrefs.setPrepareTime(System.currentTimeMillis())
        if (forceRun) return
        if (hasStartedActivities(activityLifecycleCallbacks)) {
            // Thrown from run itself, before any coroutine starts, so the caller sees the refusal
            // directly.
            throw ActivitiesActiveException()
        }
    }

    override fun run(forceRun: Boolean) {
        val tStart = System.currentTimeMillis()

        prepareCleanup(forceRun)

        CoroutineScope(Dispatchers.Default).launch {
            Logger.log("#Cleaning database")
            orphanedDataSource.deleteOrphanedData()
            cleanDbStatsPrefs.setCleanTime(System.currentTimeMillis())
            crashlyticsLogger.setCustomKey("clean_db_last_timestamp", formatNow())

            // The duration counts from before preparation, so it includes the prepare step and any
            // wait for a worker thread.
            val dt = System.currentTimeMillis() - tStart
            Logger.log("Db cleaned up in ${dt}ms")
        }
    }

    open class CleanupException(detailMessage: String?) : Exception(detailMessage)

    private class ActivitiesActiveException() :
        CleanupException(ActivitiesActiveException::class.java.simpleName)

}
