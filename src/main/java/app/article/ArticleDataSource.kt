package app.article

import com.jaltevio.data.news.db.article.ArticleDbo

/** The stored articles. */
interface ArticleDataSource {
    fun getAllArticles(): List<ArticleDbo>

    /** The stored articles among these ids, in storage order. */
    fun findByIds(articleIds: List<String>): List<ArticleDbo>

    /** Whether the user has this article among their saved articles; never for no user. */
    fun isOwnedBy(articleId: String, userId: String?): Boolean
}
