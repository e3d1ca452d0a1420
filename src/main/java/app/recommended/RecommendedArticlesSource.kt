/*
 * Suspend lookup of recommended article summaries for an article URL and a count, returning
 * failures in a Result.
 */
package app.recommended

import app.model.ArticleSummary
import com.github.michaelbull.result.Result

interface RecommendedArticlesSource {
    suspend fun getRecommendedArticles(articleUrl: String, recommendedArticlesCount: Int): Result<List<ArticleSummary>, Throwable>
}
