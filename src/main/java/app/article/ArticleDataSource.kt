/*
 * Declares lookups of stored articles by id, by several ids, and by id together with the owning
 * site, plus a check against a user's saved articles. The two writes, marking read and saving,
 * suspend, while the reads return directly.
 */
package app.article

import com.jaltevio.data.news.db.article.ArticleDbo

/** The stored articles. */
interface ArticleDataSource {
    fun getAllArticles(): List<ArticleDbo>

    fun findById(articleId: String): ArticleDbo?

    /** The stored articles among these ids, in storage order. */
    fun findByIds(articleIds: List<String>): List<ArticleDbo>

    /** The article with this id as published on the site at [ownerUrl]. */
    fun findArticle(articleId: String, ownerUrl: String): ArticleDbo?

    /** Whether the user has this article among their saved articles; never for no user. */
    fun isOwnedBy(articleId: String, userId: String?): Boolean

    suspend fun setRead(articleId: String, isRead: Boolean)

    /** Stores the article, replacing a stored one with its id but keeping whether and when it was read. */
    suspend fun save(article: ArticleDbo): ArticleDbo
}
