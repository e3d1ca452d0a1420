/*
 * Stores a tag and a read article, then saves a topic whose articles are fresh copies. It checks
 * what RealmTopicDao keeps from the stored objects and how topics are found by their articles.
 */
package topic

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.realmListOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RealmTopicDaoTest {

    @Test
    fun topicsAreStoredWithReadStateAndStoredTagsAndFoundByTheirArticles() = runBlocking {
        val realm = Realm()
        val storedTag = TagDbo().apply { tagId = "7"; name = "Sport" }
        realm.writeBlocking {
            copyToRealm(storedTag)
            copyToRealm(ArticleDbo().apply { id = "a1"; isRead = true })
        }
        val dao = RealmTopicDao(realm)

        // The new a1 is unread and its tag carries only an id; a2 is not stored yet.
        dao.updateNewsTopic(NewsTopicDbo().apply {
            key = "news_home"
            eTag = "v2"
            articles = realmListOf(
                ArticleDbo().apply { id = "a1"; tags = realmListOf(TagDbo().apply { tagId = "7" }) },
                ArticleDbo().apply { id = "a2" },
            )
        })

        val topic = dao.findNewsTopicByKey("news_home")!!
        assertEquals("v2", dao.getETag("news_home"))
        // a1 keeps its stored read state rather than the incoming false, and a2 stays unread.
        assertEquals(listOf("a1" to true, "a2" to false), topic.articles.map { it.id to it.isRead })
        // The article's tag is the stored tag instance itself, name included, not the id-only
        // copy.
        assertSame(storedTag, topic.articles[0].tags.single())
        assertEquals(listOf("news_home"), dao.findTopicsByArticleId("a2").map { it.key })
        // An article in no topic gives an empty list.
        assertEquals(emptyList<String>(), dao.findTopicsByArticleId("a9").map { it.key })
    }
}
