package app.recommended

import ad.ArticleSummary
import com.github.michaelbull.result.Result

interface RecommendedArticlesSource {
    /**
     * The Result holds either the summaries or the Throwable that made the fetch fail.
     */
    suspend fun fetchRecommended(articleUrl: String, recommendedArticlesCount: Int): Result<List<ArticleSummary>, Throwable>
}
