/*
 * Checks that the orphan cleaner will not run while an activity is started, unless the run is
 * forced. The AssetRepository is told that an activity has started. An unforced run then throws
 * CleanupException and leaves the orphan article in place. A forced run removes the article, and
 * the test polls the Realm until it is gone.
 */
package app.news

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.lifecycle.AssetRepository
import app.prefs.CleanDbStatsPrefs
import com.jaltevio.data.news.db.article.ArticleDbo
import crashlytics.CrashlyticsLogger
import io.realm.kotlin.Realm
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import orphaned.OrphanedDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrphanedDataCleanerTest {

    @Test
    fun cleaningWaitsWhileAnActivityIsStartedUnlessForced() = runBlocking {
        val realm = Realm()
        realm.writeBlocking { copyToRealm(ArticleDbo().apply { id = "orphan" }) }
        val activities = AssetRepository()
        val cleaner = OrphanedDataCleaner(
            OrphanedDao(realm, CrashlyticsLogger()), CrashlyticsLogger(), activities,
            CleanDbStatsPrefs(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("clean", 0)),
        )
        // Marks an activity as started, which is the condition that blocks unforced cleanup.
        activities.onActivityStarted(Robolectric.buildActivity(Activity::class.java).get())

        // An unforced cleanup throws instead of waiting, and deletes nothing.
        assertThrows(OrphanedDataCleaner.CleanupException::class.java) { cleaner.run(false) }
        assertEquals(1, realm.query(ArticleDbo::class).find().size)

        cleaner.run(true)
        // The deletion may finish after run returns, so the Realm is polled every 20 ms for up to
        // 5 seconds.
        withTimeout(5000) { while (realm.query(ArticleDbo::class).find().isNotEmpty()) delay(20) }
    }
}
