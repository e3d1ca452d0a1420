/*
 * Declares how saved articles are stored, removed and listed by id; only the listing reports
 * failure, through a Result.
 */
package app.saved.articles

import com.jaltevio.domain.model.ArticleUi
import com.github.michaelbull.result.Result

interface SavedArticlesRepository {
    suspend fun saveArticles(articleIds: List<String>)

    suspend fun removeArticles(articleIds: List<String>)

    suspend fun getSavedArticles(): Result<List<ArticleUi>, Throwable>

    fun getSavedCount(): Int
}
