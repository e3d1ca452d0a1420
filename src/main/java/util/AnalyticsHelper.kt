package util

import android.app.Activity

/** Checks that the screens make before they track or change anything. */
object AnalyticsHelper {
    /** True when there is no activity, or it is finishing or destroyed. */
    fun isFinishing(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed
}

/** Whether this is a position in a list: set and not negative. */
fun Int?.isValidPosition(): Boolean = this != null && this >= 0
