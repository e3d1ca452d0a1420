/*
 * Tests the database stats reporter. A Realm is seeded with a topic that holds one article with
 * gallery content, a loose article, a loose paragraph content and one saved-article entry.
 * getOrphanedDataStats returns a header row followed by orphan counts per kind. getRealmStats
 * returns a Realm header row with no value, followed by a row count for each Realm class.
 */
package app.news

import app.article.RealmArticleDao
import app.config.RealmTopicConfigRepository
import app.content.RealmContentDao
import app.savedarticles.RealmSavedArticlesDao
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.ParagraphContentDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import crashlytics.CrashlyticsLogger
import dbhealth.DbHealthRow
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.realmListOf
import kotlinx.coroutines.runBlocking
import orphaned.OrphanedDao
import org.junit.Assert.assertEquals
import org.junit.Test
import topic.RealmTopicDao

class DatabaseStatsReporterTest {

    @Test
    fun statsCountEachTableAndTheOrphans() = runBlocking {
        val realm = Realm()
        realm.writeBlocking {
            val gallery = ContentDbo().apply { galleryContentDbo = GalleryContentDbo() }
            // Article a1 and its gallery content can be reached through the news topic.
            copyToRealm(NewsTopicDbo().apply { key = "news"; articles = realmListOf(ArticleDbo().apply { id = "a1"; content = realmListOf(gallery) }) })
            copyToRealm(ArticleDbo().apply { id = "a2"; leadMedia = null })
            // Article a2 and this paragraph content belong to no topic.
            copyToRealm(ContentDbo().apply { paragraphContentDbo = ParagraphContentDbo() })
        }
        val savedArticles = RealmSavedArticlesDao(realm)
        savedArticles.insertAll(listOf("a1"), "user-1")
        val reporter = DatabaseStatsReporter(
            RealmTopicConfigRepository(realm), RealmTopicDao(realm), RealmArticleDao(realm),
            RealmContentDao(realm), savedArticles, OrphanedDao(realm, CrashlyticsLogger()),
        )

        // Expected rows: the Orphaned data header, then one topic, one article, one content and
        // zero content items.
        assertEquals(
            listOf(DbHealthRow("Orphaned data"), DbHealthRow("topics", "1"), DbHealthRow("articles", "1"),
                DbHealthRow("contents", "1"), DbHealthRow("content items", "0")),
            reporter.getOrphanedDataStats(),
        )
        // The counts are per class, so ArticleDbo counts both the topic's article and the loose
        // one.
        assertEquals(
            listOf("Realm" to null, "ConfigTopicDbo" to "0", "NewsTopicDbo" to "1", "TagDbo" to "0", "AuthorDbo" to "0",
                "ArticleDbo" to "2", "ContentDbo" to "3", "SavedArticlesDbo" to "1", "GalleryContentDbo" to "1",
                "TwitterContentDbo" to "0"),
            reporter.getRealmStats().map { it.title to it.value },
        )
    }
}
