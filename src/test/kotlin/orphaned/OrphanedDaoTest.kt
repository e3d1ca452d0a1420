/*
 * Fills a Realm with articles, topics and content linked in every way they can be referenced. It
 * then checks that OrphanedDao finds and deletes only what nothing points to.
 */
package orphaned

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.ParagraphContentDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import crashlytics.CrashlyticsLogger
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.realmListOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class OrphanedDaoTest {

    @Test
    fun onlyDataThatNothingReferencesIsDeleted() = runBlocking {
        val realm = Realm()
        // Linked from the listed article a1, so it must survive.
        val kept = ContentDbo().apply { type = "paragraph" }
        // Held only by a content item that no article links to, so both are expected to be
        // deleted.
        val orphanParagraph = ParagraphContentDbo()
        val listed = ArticleDbo().apply { id = "a1"; content = realmListOf(kept) }
        val saved = ArticleDbo().apply { id = "a2" }
        // a1 is reached through the news_home topic and a2 through the saved articles. a3 and
        // old_topic are referenced by nothing.
        realm.writeBlocking {
            copyToRealm(NewsTopicDbo().apply { key = "news_home"; articles = realmListOf(listed) })
            copyToRealm(NewsTopicDbo().apply { key = "old_topic" })
            copyToRealm(SavedArticlesDbo().apply { articleDbo = saved })
            copyToRealm(ArticleDbo().apply { id = "a3" })
            copyToRealm(HomeConfigItemDbo().apply { key = "home"; topic = ConfigTopicDbo().apply { key = "news" } })
            copyToRealm(ContentDbo().apply { paragraphContentDbo = orphanParagraph })
        }
        val dao = OrphanedDao(realm, CrashlyticsLogger())
        // Before deletion, only a3 counts as an orphaned article; a topic or a saved entry is
        // enough to keep one.
        assertEquals(listOf("a3"), dao.findOrphanedArticles().map { it.id })

        dao.deleteOrphanedData()

        assertEquals(listOf("a1", "a2"), realm.query(ArticleDbo::class).find().map { it.id }.sorted())
        // old_topic is removed and news_home is kept.
        assertEquals(listOf("news_home"), realm.query(NewsTopicDbo::class).find().map { it.key })
        // Content stays while an article links to it, as the kept articles' lead media do.
        assertEquals(setOf(kept, listed.leadMedia, saved.leadMedia), realm.query(ContentDbo::class).find().toSet())
        // After deletion no content is left without an article, and the orphaned content took its
        // paragraph with it.
        assertEquals(0, dao.countOrphanedContents())
        assertEquals(0, realm.query(ParagraphContentDbo::class).find().size)
    }
}
