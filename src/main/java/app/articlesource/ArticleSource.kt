/*
 * Declares how to find comment-service site settings for a host, fetch comment counts for many
 * articles at once, and fetch one article's count wrapped in a Result.
 */
package app.articlesource

import com.jaltevio.domain.model.ArticleUi
import publication.BulkCommentCountResponseItem as BulkCommentCount
import publication.ViaFouraSiteInfo as SiteInfo
import com.github.michaelbull.result.Result

interface ArticleSource {

    fun findSiteInfo(host: String): SiteInfo?

    suspend fun findArticleSummaries(
        siteInfo: SiteInfo,
        articleUisToContainerIdsMap: Map<String, ArticleUi>,
        articleUrl: String,

        ): List<BulkCommentCount>

    suspend fun fetchCommentCount(articleId: String, articleUrl: String): Result<Int, Throwable>
}
