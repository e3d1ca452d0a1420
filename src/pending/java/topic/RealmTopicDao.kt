package topic

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo
import lm.g_2
import lm.i_2
import lm.l_2
import nm.c_2

/**
 * Each write method resolves the incoming articles against what is already stored, then passes the
 * topic to k with l_2.ALL.
 */
class RealmTopicDao(private val realm: i_2) : TopicDao {
    override suspend fun getETag(topicKey: String): String? =
        findNewsTopicByKey(topicKey)?.eTag

    /**
     * When several topics share the key, only the first match is used.
     */
    override suspend fun findNewsTopicByKey(topicKey: String): NewsTopicDbo? =
        realm.b(NewsTopicDbo::class, "key == $0", *arrayOf(topicKey)).first().d()

    /**
     * ANY matches a topic as soon as one of its articles has this id.
     */
    override fun findTopicsByArticleId(articleId: String): List<NewsTopicDbo> =
        realm.b(NewsTopicDbo::class, "ANY articles.id == $0", *arrayOf(articleId)).d()

    override fun getAllNewsTopics(): List<NewsTopicDbo> =
        realm.b(NewsTopicDbo::class).d().toList()

    override fun getAllAuthors(): List<AuthorDbo> =
        realm.b(AuthorDbo::class).d().toList()

    override fun getAllTags(): List<TagDbo> =
        realm.b(TagDbo::class).d().toList()

    override suspend fun getLatestNewsTopic(): LatestNewsTopicDbo? =
        realm.b(LatestNewsTopicDbo::class).first().d()

    override suspend fun getPuzzleTopic(): PuzzleTopicDbo? =
        realm.b(PuzzleTopicDbo::class).first().d()

    suspend fun updateLatestNewsTopic(topic: LatestNewsTopicDbo) {
        // Stored articles are read before the block starts. The read state carried over is what
        // was stored before this update.
        val realmArticles = articles()
        realm.n {
            writeLatestNewsTopic(this@RealmTopicDao, topic, realmArticles, this)
        }
    }

    suspend fun updatePuzzleTopic(topic: PuzzleTopicDbo) {
        realm.n {
            writePuzzleTopic(topic, this)
        }
    }

    override suspend fun updateNewsTopic(topic: NewsTopicDbo) {
        val realmArticles = articles()
        realm.n {
            writeNewsTopic(this@RealmTopicDao, topic, realmArticles, this)
        }
    }

    private fun articles(): List<ArticleDbo> =
        realm.b(ArticleDbo::class).d().toList()

    private fun writePuzzleTopic(
        topic: PuzzleTopicDbo,
        transactionRealm: g_2,
    ): PuzzleTopicDbo {
        topic.articles = topic.articles
        return transactionRealm.k(topic, l_2.ALL)
    }

    private fun writeNewsTopic(
        topicDao: RealmTopicDao,
        topic: NewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        transactionRealm: g_2,
    ): NewsTopicDbo {
        // Authors and tags are fetched again inside the block on every write. Incoming articles
        // are matched against that fresh data.
        val resolvedArticles = topicDao.resolveTopicArticles(
            topic = topic,
            realmArticles = realmArticles,
            realmAuthors = topicDao.getAllAuthors(),
            realmTags = topicDao.getAllTags(),
            realm = transactionRealm,
        )
        topic.articles = c_2.a(resolvedArticles)
        return transactionRealm.k(topic, l_2.ALL)
    }

    private fun writeLatestNewsTopic(
        topicDao: RealmTopicDao,
        topic: LatestNewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        transactionRealm: g_2,
    ): LatestNewsTopicDbo {
        val resolvedArticles = topicDao.resolveLatestTopicArticles(
            topic = topic,
            realmArticles = realmArticles,
            realmAuthors = topicDao.getAllAuthors(),
            realmTags = topicDao.getAllTags(),
            realm = transactionRealm,
        )
        topic.articles = c_2.a(resolvedArticles)
        return transactionRealm.k(topic, l_2.ALL)
    }

    // Keeps the stored read state and links tags and authors to their managed copies.
    private fun resolveTopicArticles(
        topic: NewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        realmAuthors: List<AuthorDbo>,
        realmTags: List<TagDbo>,
        realm: g_2,
    ): List<ArticleDbo> {
        // Incoming articles are changed in place. The returned list holds the same objects, in the
        // same order.
        val articles: MutableList<ArticleDbo> = mutableListOf()

        topic.articles.forEach {
            // Incoming isRead is always replaced. It is true only when a stored article with the
            // same id is read; a new article starts unread. Example: stored "a1" is read, so
            // incoming "a1" becomes read.
            val isRead = realmArticles.firstOrNull { realmArticle -> realmArticle.id == it.id }?.isRead ?: false
            val realmTagsList = resolveArticleTags(it, realmTags, realm)
            it.isRead = isRead
            it.tags = c_2.a(realmTagsList)

            // The primary tag is swapped only when a stored tag has the same id. Otherwise the
            // incoming value is kept, including null.
            val resolvedPrimaryTag = realmTags.firstOrNull { realmTag -> it.primaryTag?.id == realmTag.id }
                ?.let { tag -> realm.D(tag) } ?: it.primaryTag
            it.primaryTag = resolvedPrimaryTag

            it.authors = c_2.a(resolveArticleAuthors(it, realmAuthors, realm))
            articles.add(it)
        }
        return articles
    }

    // Keeps the stored read state and links tags and authors to their managed copies.
    private fun resolveLatestTopicArticles(
        topic: LatestNewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        realmAuthors: List<AuthorDbo>,
        realmTags: List<TagDbo>,
        realm: g_2,
    ): List<ArticleDbo> {
        // Same steps as resolveTopicArticles, applied to the latest-news topic.
        val articles: MutableList<ArticleDbo> = mutableListOf()

        topic.articles.forEach {
            val isRead = realmArticles.firstOrNull { realmArticle -> realmArticle.id == it.id }?.isRead ?: false
            val realmTagsList = resolveArticleTags(it, realmTags, realm)
            it.isRead = isRead
            it.tags = c_2.a(realmTagsList)

            val resolvedPrimaryTag = realmTags.firstOrNull { realmTag -> it.primaryTag?.id == realmTag.id }
                ?.let { tag -> realm.D(tag) } ?: it.primaryTag
            it.primaryTag = resolvedPrimaryTag

            it.authors = c_2.a(resolveArticleAuthors(it, realmAuthors, realm))
            articles.add(it)
        }
        return articles
    }

    private fun resolveArticleAuthors(
        article: ArticleDbo,
        realmAuthors: List<AuthorDbo>,
        realm: g_2,
    ): List<AuthorDbo> =
        article.authors.map {
            // Authors are matched on authorId. An author with no stored match is kept as received,
            // so the list keeps its length and order.
            realmAuthors.firstOrNull { realmAuthor ->
                realm.D(realmAuthor)?.authorId == it.authorId
            }?.let { realmAuthor -> realm.D(realmAuthor) } ?: it
        }

    private fun resolveArticleTags(
        article: ArticleDbo,
        realmTags: List<TagDbo>,
        realm: g_2,
    ): List<TagDbo> =
        article.tags.map {
            // Tags are matched on id. A tag with no stored match is kept as received, so the list
            // keeps its length and order.
            realmTags.firstOrNull { realmTag ->
                realm.D(realmTag)?.id == it.id
            }?.let { realmTag -> realm.D(realmTag) } ?: it
        }
}
