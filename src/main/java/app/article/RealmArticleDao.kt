/*
 * Realm-backed ArticleDataSource. The reads query the Realm directly, and the two writes each run
 * inside one realm.write transaction. save looks up the stored copy first, so that a freshly
 * fetched article keeps its read state through the upsert.
 */
package app.article

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.types.RealmInstant

class RealmArticleDao(private val realm: Realm) : ArticleDataSource {
    override fun getAllArticles(): List<ArticleDbo> = realm.query(ArticleDbo::class).find().toList()

    override fun findById(articleId: String): ArticleDbo? = realm.query(ArticleDbo::class, "id == $0", articleId).first().find()

    /**
     * Loads every stored article and filters them in memory. The result keeps storage order, and
     * ids with no stored article are simply absent.
     */
    override fun findByIds(articleIds: List<String>): List<ArticleDbo> = getAllArticles().filter { it.id in articleIds }

    override fun findArticle(articleId: String, ownerUrl: String): ArticleDbo? =
        realm.query(ArticleDbo::class, "id == $0 AND ownerUrl == $1", articleId, ownerUrl).first().find()

    override fun isOwnedBy(articleId: String, userId: String?): Boolean =
        userId != null && realm.query(SavedArticlesDbo::class, "articleDbo.id == $0 AND userId == $1", articleId, userId).find().isNotEmpty()

    override suspend fun setRead(articleId: String, isRead: Boolean) {
        realm.write {
            // An id with no stored article changes nothing.
            query(ArticleDbo::class, "id == $0", articleId).first().find()?.apply {
                this.isRead = isRead
                // Milliseconds are split into whole seconds and nanoseconds. For example, 5_250 ms
                // gives 5 s and 250 × 1_000_000 = 250_000_000 ns.
                readAt = if (isRead) System.currentTimeMillis().let { RealmInstant.from(it / 1000, (it % 1000).toInt() * 1_000_000) } else null
            }
        }
    }

    override suspend fun save(article: ArticleDbo): ArticleDbo = realm.write {
        val stored = query(ArticleDbo::class, "id == $0", article.id).first().find()
        // An article never stored before starts unread with no read time. UpdatePolicy.ALL then
        // overwrites any row with the same id.
        article.isRead = stored?.isRead ?: false
        article.readAt = stored?.readAt
        copyToRealm(article, UpdatePolicy.ALL)
    }
}
