/*
 * Saves and refreshes articles, and exposes one article or all articles as Flows that callers
 * collect.
 */
package app.data

import engagement.Article
import kotlinx.coroutines.flow.Flow

interface ArticleRepository {
    suspend fun refreshArticles()
    suspend fun save(engagement: Article)
    suspend fun updateHeadline(articleId: String, headline: String): Article

    fun getArticle(articleId: String): Flow<Article>
    fun getArticles(): Flow<List<Article>>
}
