/*
 * Declares how articles are read and written. Articles can be looked up by id, by a list of ids,
 * by topic, as the full set or as latest news. Content, galleries and Instagram HTML are fetched
 * separately. Articles can be marked read, given a referrer or deleted.
 */
package app.data

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import app.model.ArticleResult
import app.model.ContentKey
import com.github.michaelbull.result.Result

interface ArticleDataSource {
    /**
     * getArticleSync blocks, so this annotation requires calling it off the main thread. Every
     * other member here is a suspend function instead.
     */
    @WorkerThread
    fun getArticleSync(articleId: String, articleOwnerUrl: String): ArticleUi?

    /**
     * Null when the article is not stored, as for getArticleSync.
     */
    suspend fun getArticle(articleId: String): ArticleUi?
    suspend fun getArticleResult(articleId: String): Result<ArticleResult, Throwable>
    suspend fun getArticlesById(articleIds: List<String>): List<ArticleUi>
    suspend fun getArticlesByTopic(topicKey: String): List<ArticleUi>
    suspend fun getAllArticles(): List<ArticleUi>
    suspend fun getLatestNews(): List<ArticleUi>
    suspend fun getContent(key: ContentKey): List<Content>
    suspend fun markArticleRead(articleId: String)
    suspend fun recordReferrer(articleId: String, referrer: String?)
    suspend fun getGalleryContent(contentTableId: String): GalleryContent?
    suspend fun getInstagramHtml(key: ContentKey, instagramId: String?): String
    suspend fun deleteArticles(articleIds: List<String>)
}
