/*
 * Timber checks isLoggable before formatting, so lower priorities cost no formatting. Kept
 * messages print through Log.println under their tag, or a fixed default when the tag is null.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The tree planted at start: warnings and errors go to the system log, debug and verbose messages
 * are dropped.
 */
class ReleaseTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "Jaltevio", if (t == null) message else "$message\n${Log.getStackTraceString(t)}")
    }
}
