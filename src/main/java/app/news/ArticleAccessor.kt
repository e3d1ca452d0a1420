package app.news

import app.article.ArticleDataSource
import article.ArticleMapper.toArticleUi
import app.content.ContentDao
import app.content.toContent
import app.content.toGalleryContent
import app.data.ArticleDataSource as ArticleDomainDataSource
import app.auth.SessionManager
import app.model.ArticleResult
import app.model.ContentKey
import app.notification.NotificationDispatcher
import app.notification.NotificationEvent
import com.github.michaelbull.result.Result as Outcome
import com.github.michaelbull.result.getOr as getOrDefault
import com.github.michaelbull.result.get as getOrNull
import topic.TopicDao
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.remote.request.ArticleRequestManager
import com.jaltevio.data.news.remote.request.LatestNewsRequest
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import org.mongodb.kbson.BsonObjectId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logger

// Summary: Article data access backed by the local database, the article API and topic notifications.
// Article data access backed by the local database, the article API and topic notifications.
class ArticleAccessor(
    private val articleRequestManager: ArticleRequestManager,
    private val articleDao: ArticleDataSource,
    private val topicDao: TopicDao,
    private val contentDao: ContentDao,
    private val instagramAccessor: InstagramDataSource,
    private val loginRepository: SessionManager,
    private val latestNewsRequest: LatestNewsRequest,
) : ArticleDomainDataSource {

    // Checks if an article is allowed for the cached user.
    private fun isArticleAllowedForUser(article: ArticleDbo): Boolean =
        articleDao.isOwnedBy(article.id, loginRepository.getCachedUser().getOrNull()?.userId)
            && loginRepository.isSignedIn() && loginRepository.isUserCached()

    /**
     * Access needs ownership by the cached user's id plus a signed-in session with a cached user;
     * with no cached user the id passed is null.
     */
    private fun isArticleAllowedForSession(article: ArticleDbo): Boolean =
        articleDao.isOwnedBy(article.id, loginRepository.getCachedUser().getOrNull()?.userId)
            && loginRepository.isSignedIn() && loginRepository.isUserCached()

    // Dispatches the event to NotificationDispatcher in a new coroutine
    private fun launchNotification(event: NotificationEvent) {
        // Each event runs in its own unscoped coroutine on IO, so callers return before dispatch
        // and ordering between events is not guaranteed.
        CoroutineScope(Dispatchers.IO).launch {
            NotificationDispatcher.dispatch(event)
        }
    }

    // Sends a Refresh event to NotificationDispatcher
    private fun sendRefreshEvent() {
        launchNotification(NotificationEvent.Refresh)
    }

    // Orders the articles by the given ids, skipping ids without an article.
    private fun sortByIds(articles: List<ArticleUi>, orderedIds: List<String>): List<ArticleUi> {
        // Duplicate article ids keep the last entry; ids in orderedIds with no article are
        // skipped, e.g. ids [a, b, c] with articles for c and a give [a, c].
        val map = articles.associateBy { it.articleId }
        return orderedIds.mapNotNull { map[it] }
    }

    override fun getArticleSync(articleId: String, articleOwnerUrl: String): ArticleUi? =
        articleDao.findArticle(articleId, articleOwnerUrl)
            ?.let { toArticleUi(it, "", isArticleAllowedForSession(it)) }

    override suspend fun recordReferrer(articleId: String, referrer: String?) {
        articleRequestManager.requestArticle(articleId, referrer)
    }

    /**
     * Throws when key.id is null; the article's lead media, if present, comes before the other
     * content rows.
     */
    override suspend fun getContent(key: ContentKey): List<Content> =
        (listOfNotNull(articleDao.findById(key.id!!)?.leadMedia) +
            contentDao.findByArticleId(key.id!!)).map(::toContent)

    /**
     * contentTableId must be a valid ObjectId hex string, or constructing BsonObjectId throws.
     */
    override suspend fun getGalleryContent(contentTableId: String): GalleryContent? =
        contentDao.findById(BsonObjectId(contentTableId))?.let(::toGalleryContent)

    // Marks the article as read, then notifies the topics that contain it.
    override suspend fun markArticleRead(articleId: String) {
        // setRead finishes before topics are notified, so listeners reload with the article
        // already marked read.
        coroutineScope {
            async { articleDao.setRead(articleId, true) }
        }.await()
        // Marking read reuses deleteArticles for its topic notifications and refresh; nothing is
        // removed here.
        deleteArticles(listOf(articleId))
    }

    /**
     * Results come back in the order of articleIds, not database order.
     */
    override suspend fun getArticlesById(articleIds: List<String>): List<ArticleUi> =
        articleDao.findByIds(articleIds)
            .map { toArticleUi(it, "", isArticleAllowedForUser(it)) }
            .let { sortByIds(it, articleIds) }

    override suspend fun getArticlesByTopic(topicKey: String): List<ArticleUi> =
        topicDao.findNewsTopicByKey(topicKey)
            ?.articles
            ?.toList()
            ?.map { toArticleUi(it, topicKey, isArticleAllowedForSession(it)) }
            ?: emptyList()

    /**
     * The allowed flag is always false here, unlike the other lookups.
     */
    override suspend fun getArticle(articleId: String): ArticleUi? =
        articleDao.findById(articleId)?.let { toArticleUi(it, "", false) }

    /** Fetches the latest news into the store (a failed fetch keeps what is stored), then reads it back. */
    override suspend fun getLatestNews(): List<ArticleUi> {
        latestNewsRequest.fetchLatestNews()
        return getAllArticles()
    }

    override suspend fun getAllArticles(): List<ArticleUi> =
        topicDao.getLatestNewsTopic()
            ?.articles
            ?.toList()
            ?.map { toArticleUi(it, "latestNewsTopic", isArticleAllowedForSession(it)) }
            ?: emptyList()

    /**
     * A failed fetch yields an empty string rather than an error.
     */
    override suspend fun getInstagramHtml(key: ContentKey, instagramId: String?): String =
        instagramAccessor.fetchHtml(instagramId).getOrDefault("")

    override suspend fun deleteArticles(articleIds: List<String>) {
        // Notifies each distinct topic containing one of the articles, then sends a refresh
        topicDao
            .run {
                // Ids that belong to no topic drop out; duplicate topics across ids are collapsed
                // by key next, so each topic is notified once.
                articleIds.mapNotNull { id -> findTopicsByArticleId(id).takeIf { it.isNotEmpty() } }
            }
            .flatten()
            .distinctBy { it.key }
            .forEach { notifyTopicUpdated(it.key) }
        // The refresh is sent even when no topic matched, including for an empty id list.
        sendRefreshEvent()
    }

    override suspend fun getArticleResult(articleId: String): Outcome<ArticleResult, Throwable> =
        articleRequestManager.getArticle(articleId)

    // Notifies that a topic has been updated.
    fun notifyTopicUpdated(topicKey: String) {
        Logger.debug("notifyTopicUpdated: TopicUpdated")
        launchNotification(NotificationEvent.TopicEvent.TopicUpdated(topicKey, false))
    }
}
