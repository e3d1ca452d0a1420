package app.data

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import feed.ArticleResult
import feed.ContentKey

internal interface ArticleDataSource {
    /**
     * Blocking call, unlike the suspend lookups below; keep it off the main thread.
     */
    @WorkerThread
    fun getArticleSync(articleId: String, articleOwnerUrl: String): ArticleUi

    /**
     * The return type is nullable here, while getArticleSync always returns an ArticleUi, so
     * callers must handle null.
     */
    suspend fun getArticle(articleId: String): ArticleUi?
    suspend fun getArticleResult(articleId: String): x2.d_2<ArticleResult, Throwable>
    suspend fun getArticles(articleIds: List<String>): List<ArticleUi>
    suspend fun getArticlesByTopic(topicKey: String): List<ArticleUi>
    suspend fun getAllArticles(): List<ArticleUi>
    suspend fun getContent(key: ContentKey): List<Content>
    suspend fun markArticleLocallyRead(articleId: String)
    suspend fun recordReferrer(articleId: String, referrer: String?)
    suspend fun getContentGallery(contentTableId: String): GalleryContent?
    suspend fun getInstagramPlaceholder(key: ContentKey, instagramId: String): String
    suspend fun deleteArticles(articleIds: List<String>)
}
