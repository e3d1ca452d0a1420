/*
 * Tracks how many of the app's activities are between onStart and onStop through activity
 * lifecycle callbacks. Other code reads the count to decide whether work can run.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

/** Counts the app's activities that are started, so work can wait until none is in use. */
class AssetRepository : Application.ActivityLifecycleCallbacks {
    /**
     * An AtomicInteger lets getStartedActivities read the count from any thread.
     */
    private val started = AtomicInteger()

    fun getStartedActivities(): Int = started.get()

    override fun onActivityStarted(activity: Activity) {
        // When the app switches activities, the next one starts before the previous one stops, so
        // the count briefly rises to two instead of falling to zero.
        started.incrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        started.decrementAndGet()
    }

    /**
     * No other lifecycle event changes the count.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
