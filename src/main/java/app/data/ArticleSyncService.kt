/*
 * Suspend calls that sync every article or a given list, and fetch one article's metadata JSON,
 * which may be null.
 */
package app.data

import com.google.gson.JsonObject
import com.jaltevio.domain.model.ArticleUi

interface ArticleSyncService {
    suspend fun syncAllArticles()
    suspend fun syncNewArticles(articleIdList: List<ArticleUi>)
    suspend fun getMetadataJson(articleId: String): JsonObject?
}
