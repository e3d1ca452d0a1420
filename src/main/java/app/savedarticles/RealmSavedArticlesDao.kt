/*
 * Stores and reads per-user saved-article rows in a Realm database, each row linking a user id to
 * a stored article row. Inserts look up the article by id and link it to a new row inside a write
 * transaction, skipping pairs already present, while removals delete every matching row in one
 * transaction. Reads drop repeated article ids, so callers see each article once.
 */
package app.savedarticles

import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

class RealmSavedArticlesDao(private val realm: Realm) : SavedArticlesDao {

    private suspend fun insert(articleId: String, userId: String) {
        // the outcome of the write is discarded
        runCatching {
            // Each id gets its own write transaction, so a failure on one id does not undo inserts
            // made for earlier ids.
            realm.write {
                insertInTransaction(articleId, userId, this)
            }
        }
    }

    private fun insertInTransaction(articleId: String, userId: String, database: MutableRealm) {
        // An article id with no stored article row adds nothing.
        getArticle(articleId)?.let { article ->
            val savedArticle = SavedArticlesDbo()
            // findLatest gives the transaction's live copy of the article that was read outside
            // it, so it can be linked to the new row.
            val realmArticle = database.findLatest(article)
            savedArticle.articleDbo = realmArticle
            savedArticle.userId = userId

            val existingArticles = database
                .query(SavedArticlesDbo::class, "articleDbo.id == $0 AND userId == $1", articleId, userId).find()
            // Skipping an existing article and user pair keeps repeated inserts from adding
            // duplicates.
            if (existingArticles.isEmpty()) {
                database.copyToRealm(savedArticle, UpdatePolicy.ALL)
            }
        }
    }

    private fun deleteInTransaction(articleIds: List<String>, userId: String, database: MutableRealm) {
        articleIds.forEach { articleId ->
            val articles = database
                .query(SavedArticlesDbo::class, "articleDbo.id == $0 AND userId == $1", articleId, userId).find()
            // Deletes every row for the pair, duplicates included; ids with no rows delete
            // nothing.
            database.delete(articles)
        }
    }

    override fun getForUser(userId: String): List<SavedArticlesDbo> {
        val list = realm.query(SavedArticlesDbo::class, "userId == $0", userId).find()
        // keep only the first entry per article id
        val existingArticles = mutableSetOf<String?>()
        val filteredList = mutableListOf<SavedArticlesDbo>()
        list.forEach {
            val articleId = it.articleDbo?.id
            // Rows whose article link is null share the null key, so at most one of them is kept.
            if (existingArticles.add(articleId)) {
                filteredList.add(it)
            }
        }

        return filteredList.toList()
    }

    override suspend fun insertAll(articleIds: List<String>, userId: String) {
        articleIds.forEach {
            insert(it, userId)
        }
    }

    override suspend fun removeAll(articleIds: List<String>, userId: String) {
        realm.write {
            deleteInTransaction(articleIds, userId, this)
        }
    }

    fun getArticle(articleId: String): ArticleDbo? {
        return realm.query(ArticleDbo::class, "id == $0", articleId).first().find()
    }

    /**
     * Function that queries the realm for all saved articles
     * across users
     */
    override fun getAll(): List<SavedArticlesDbo> {
        // No user filter here, so an article saved by two users comes back once, as the first row
        // found.
        val list = realm.query(SavedArticlesDbo::class).find()
        // keep only the first entry per article id
        val existingArticles = mutableSetOf<String?>()
        val filteredList = mutableListOf<SavedArticlesDbo>()
        list.forEach {
            val articleId = it.articleDbo?.id
            if (existingArticles.add(articleId)) {
                filteredList.add(it)
            }
        }

        return filteredList
    }
}
