package app.article

import com.jaltevio.data.news.db.article.ArticleDbo
import io.realm.kotlin.Realm

class RealmArticleDao(private val realm: Realm) : ArticleDataSource {
    override fun getAllArticles(): List<ArticleDbo> = realm.query(ArticleDbo::class).find().toList()
}
