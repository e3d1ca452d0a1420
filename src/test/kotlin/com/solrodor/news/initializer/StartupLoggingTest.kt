/*
 * Checks that starting the app leaves exactly one Timber tree planted, and that this tree passes
 * only warnings and errors to Log: under tag "T", the debug line is dropped and the warning is
 * kept.
 */
package com.solrodor.news.initializer

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StartupLoggingTest {

    @Test
    fun appStartPlantsTheReleaseTreeWhichKeepsOnlyWarningsAndErrors() {
        assertEquals(1, Timber.treeCount)

        Timber.tag("T").d("debug line")
        Timber.tag("T").w("warning line")

        assertEquals(listOf(Log.WARN to "warning line"), ShadowLog.getLogsForTag("T").map { it.type to it.msg })
    }
}
