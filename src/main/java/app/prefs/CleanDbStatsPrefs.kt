/*
 * Stores the cleaning's prepare and finish times in shared preferences and offers a wall clock and
 * a boot-based clock to stamp them with.
 */
package app.prefs

import android.content.SharedPreferences
import android.os.SystemClock

/** When the database cleaning last prepared and last finished, and the clock that stamps them. */
class CleanDbStatsPrefs(private val sharedPreferences: SharedPreferences) {
    /**
     * Writes asynchronously with apply and stores whatever time the caller passes, in whichever
     * clock the caller chose.
     */
    fun setPrepareTime(time: Long) = sharedPreferences.edit().putLong(PREPARE_TIME, time).apply()

    fun setCleanTime(time: Long) = sharedPreferences.edit().putLong(CLEAN_TIME, time).apply()

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Counts from boot, sleep included, so it does not jump when the user changes the clock.
     */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    private companion object {
        const val PREPARE_TIME = "clean_db_prepare_time"
        const val CLEAN_TIME = "clean_db_clean_time"
    }
}
