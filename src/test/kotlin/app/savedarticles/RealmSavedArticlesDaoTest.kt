/*
 * Seeds a Realm with two articles and drives the saved-articles DAO for two users. It checks that
 * each user and article pair is stored once, that ids with no stored article are skipped, that
 * removal only affects the given user, and that an article's back-link lists the users who saved
 * it.
 */
package app.savedarticles

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class RealmSavedArticlesDaoTest {

    private val realm = Realm().apply {
        writeBlocking {
            // UpdatePolicy.ALL overwrites an article with the same primary key instead of failing
            // the write.
            listOf("a1", "a2").forEach { copyToRealm(ArticleDbo().apply { id = it; heading = "Story $it" }, UpdatePolicy.ALL) }
        }
    }
    private val dao = RealmSavedArticlesDao(realm)

    /**
     * Pairs each row's user with the linked article's id, or null when the link is empty.
     */
    private fun List<SavedArticlesDbo>.ids() = map { it.userId to it.articleDbo?.id }

    @Test
    fun articlesAreSavedOncePerUserListedAndRemoved() = runBlocking {
        // unknown has no stored article, so it must be dropped. The repeated save of a1 for u1 on
        // the next line must not add a second row.
        dao.insertAll(listOf("a1", "a2", "unknown"), "u1")
        dao.insertAll(listOf("a1"), "u1")
        dao.insertAll(listOf("a1"), "u2")
        assertEquals(listOf("u1" to "a1", "u1" to "a2"), dao.getForUser("u1").ids())

        dao.removeAll(listOf("a1"), "u1")
        assertEquals(listOf("u1" to "a2"), dao.getForUser("u1").ids())
        assertEquals(listOf("u1" to "a2", "u2" to "a1"), dao.getAll().ids())
        // After u1's removal, the back-link from a1 lists only u2.
        assertEquals(listOf("u2"), dao.getArticle("a1")!!.savedArticleDbos.map { it.userId })
    }
}
