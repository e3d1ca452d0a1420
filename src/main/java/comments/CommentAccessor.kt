/*
 * Supplies comment counts for articles from a remote comments API, with an in-memory cache keyed
 * by article id in front of it. The bulk path answers from the cache only when every requested
 * article is already cached. Otherwise it makes one bulk request for all container ids and caches
 * each returned count under the matching article id. The single-article path finds the site from
 * the URL host, checks the cache, then makes two calls in order: container id to container uuid,
 * then uuid to total count, and caches that total. Both paths share the one cache, so a count
 * fetched by either is reused by the other.
 */
package comments

import android.net.Uri

import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.domain.model.ArticleUi

import app.articlesource.ArticleSource

import cache.MemoryCache

import publication.BulkCommentCountResponseItem
import publication.SiteRegistry
import publication.ViaFouraSiteInfo

import com.github.michaelbull.result.Ok as ApiResult
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.runCatching as runSafely

class CommentAccessor(private val commentsApi: VfCommentsApiV4) : ArticleSource {
    /**
     * Values are comment counts stored under articleId, not under container id, so the bulk and
     * single-article paths can look up each other's entries.
     */
    private val countCache = MemoryCache<Int>()
    /**
     * Answers purely from the cache with no network call; an article with no cached count would
     * come out as 0, which is why it runs only after allCountsCached succeeds.
     */
    private fun buildCountItems(articleUisToContainerIdsMap: Map<String, ArticleUi>): List<BulkCommentCountResponseItem> {
        return articleUisToContainerIdsMap.map { (contId, article) ->
            BulkCommentCountResponseItem(containerId = contId, commentCount = countCache.get(article.articleId) ?: 0)
        }
    }

    /**
     * all on an empty collection is true, so an empty map takes the cached branch and returns an
     * empty list without calling the API.
     */
    private fun allCountsCached(articleUis: Collection<ArticleUi>): Boolean {
        return articleUis.all { countCache.contains(it.articleId) }
    }

    override fun findSiteInfo(host: String): ViaFouraSiteInfo? = SiteRegistry.sites[host]
    override suspend fun findArticleSummaries(
        siteInfo: ViaFouraSiteInfo,
        articleUisToContainerIdsMap: Map<String, ArticleUi>,
        articleUrl: String,
    ): List<BulkCommentCountResponseItem> {
        // All-or-nothing: if even one article is uncached, every container id is fetched again,
        // not just the missing ones.
        return if (allCountsCached(articleUisToContainerIdsMap.values)) {
            buildCountItems(articleUisToContainerIdsMap = articleUisToContainerIdsMap)
        } else {
            val summary = commentsApi.getBulkCommentsCount(
                siteId = siteInfo.siteId,
                containerIds = articleUisToContainerIdsMap.keys.toList()
            ).map {
                BulkCommentCountResponseItem(
                    containerId = it.containerId,
                    commentCount = it.commentCount,
                )
            }

            // A returned containerId that is not a key of the input map is skipped, so only
            // requested articles get cached.
            summary.forEach { cc ->
                articleUisToContainerIdsMap.get(cc.containerId)?.articleId?.let { articleId ->
                    countCache.put(articleId, cc.commentCount)
                }
            }

            summary
        }
    }
    override suspend fun fetchCommentCount(
        articleId: String,
        articleUrl: String,
    ): Result<Int, Throwable> {
        // A URL with no host, or a host not in the registry, returns Ok(0) rather than a failure,
        // and this check runs before the cache, so such articles never see a cached count.
        val siteInfo = Uri.parse(articleUrl)?.host?.let { SiteRegistry.sites[it] } ?: return ApiResult(0)
        countCache.get(articleId)?.let { return ApiResult(it) }

        // Container ids take the form <publicationId>-prod-<articleId>
        val uuid = runSafely {
            // For example, publicationId "jaltevio" and articleId "123" give container id
            // "jaltevio-prod-123"; any exception here returns Err at once, skipping the count
            // request and the cache write.
            commentsApi.getCommentsContainer(
                siteId = siteInfo.siteId,
                containerId = siteInfo.publicationId + "-prod-" + articleId
            ).content_container_uuid
        }.getOrElse { return Failure(it) }

        val result = runSafely {
            commentsApi.getCommentsCount(
                siteId = siteInfo.siteId,
                uuid = uuid
            ).total
        }.getOrElse { return Failure(it) }

        // Only successful counts are cached; a failure leaves no entry, so the next call for this
        // article tries the API again.
        countCache.put(articleId, result)
        return ApiResult(result)
    }
}
