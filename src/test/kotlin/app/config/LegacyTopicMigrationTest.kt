/*
 * Checks that topic keys kept in an earlier shared-preferences store are applied to the Realm
 * topic configuration exactly once. The test seeds three configured topics and a legacy key set,
 * then runs flush, deselects one topic and calls refresh. The final assertion shows that refresh
 * does not bring the deselected key back, so the legacy set is not applied a second time.
 */
package app.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.jaltevio.data.news.remote.model.TopicEntryDto
import com.jaltevio.data.news.remote.model.asDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.toRealmList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyTopicMigrationTest {
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("legacy", 0)
    private val topicConfig = RealmTopicConfigRepository(Realm())

    @Test
    fun theEarlierStoragesTopicsAreFollowedOnceInKeyOrder() = runBlocking {
        val entries = listOf(TopicEntryDto("news", "News"), TopicEntryDto("sport", "Sport"), TopicEntryDto("weather", "Weather"))
        // Seeds the Realm configuration with the three topics that the legacy keys can refer to,
        // because the legacy set holds only keys.
        topicConfig.saveTopicConfig(TopicConfigDbo().apply { configTopics = entries.map { it.asDbo(-1) }.toRealmList() })
        preferences.edit().putStringSet("selected_topic_keys", setOf("weather", "news")).apply()
        val migration = LegacyTopicMigration(preferences, topicConfig)

        migration.flush()
        // Deselecting after flush lets the refresh below show whether the migration would apply
        // the legacy set again.
        topicConfig.setTopicSelected("news", false, -1)
        migration.refresh()

        // Only the weather entry remains, with order index 1: news was deselected after the single
        // migration, and sport was never in the legacy set.
        assertEquals(listOf("weather_" to 1L), topicConfig.selectedTopics.map { it.key to it.orderIndex })
    }
}
