package app.article

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import io.realm.kotlin.Realm

class RealmArticleDao(private val realm: Realm) : ArticleDataSource {
    override fun getAllArticles(): List<ArticleDbo> = realm.query(ArticleDbo::class).find().toList()

    override fun findByIds(articleIds: List<String>): List<ArticleDbo> = getAllArticles().filter { it.id in articleIds }

    override fun isOwnedBy(articleId: String, userId: String?): Boolean =
        userId != null && realm.query(SavedArticlesDbo::class, "articleDbo.id == $0 AND userId == $1", articleId, userId).find().isNotEmpty()
}
