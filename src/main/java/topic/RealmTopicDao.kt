/*
 * Reads news, latest-news and puzzle topics, authors and tags from a Realm database, and writes
 * topics back as upserts. Before each write, incoming articles are matched by id against the
 * stored articles so that their read flag and read time carry over. Their tags, primary tag and
 * authors are swapped for the managed copies already stored, and the incoming object is kept where
 * nothing matches. For news and latest-news writes, the article snapshot is taken before the write
 * transaction opens, while tags and authors are read inside it.
 */
package topic

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.toRealmList

/**
 * Each write method resolves the incoming articles against what is already stored, then passes the
 * topic to k with UpdatePolicy.ALL.
 */
class RealmTopicDao(private val realm: Realm) : TopicDao {
    /**
     * Returns null both when no topic has this key and when the stored topic has no eTag.
     */
    override suspend fun getETag(topicKey: String): String? =
        findNewsTopicByKey(topicKey)?.eTag

    /**
     * Takes the first topic whose key equals topicKey. The key is bound as a query argument rather
     * than built into the query text.
     */
    override suspend fun findNewsTopicByKey(topicKey: String): NewsTopicDbo? =
        realm.query(NewsTopicDbo::class, "key == $0", *arrayOf(topicKey)).first().find()

    /**
     * Matches every topic where at least one entry in its articles list has this id, and returns
     * an empty list when none do.
     */
    override fun findTopicsByArticleId(articleId: String): List<NewsTopicDbo> =
        realm.query(NewsTopicDbo::class, "ANY articles.id == $0", *arrayOf(articleId)).find()

    override fun getAllNewsTopics(): List<NewsTopicDbo> =
        realm.query(NewsTopicDbo::class).find().toList()

    override fun getAllAuthors(): List<AuthorDbo> =
        realm.query(AuthorDbo::class).find().toList()

    override fun getAllTags(): List<TagDbo> =
        realm.query(TagDbo::class).find().toList()

    /**
     * Returns the first stored latest-news topic, or null when none has been written.
     */
    override suspend fun getLatestNewsTopic(): LatestNewsTopicDbo? =
        realm.query(LatestNewsTopicDbo::class).first().find()

    override suspend fun getPuzzleTopic(): PuzzleTopicDbo? =
        realm.query(PuzzleTopicDbo::class).first().find()

    /**
     * The stored articles are read before the write transaction opens, so the read state that
     * carries over comes from that snapshot.
     */
    suspend fun updateLatestNewsTopic(topic: LatestNewsTopicDbo) {
        val realmArticles = articles()
        realm.write {
            writeLatestNewsTopic(this@RealmTopicDao, topic, realmArticles, this)
        }
    }

    /**
     * Unlike the other updates, this one takes its article snapshot inside the transaction, in
     * writePuzzleTopic.
     */
    suspend fun updatePuzzleTopic(topic: PuzzleTopicDbo) {
        realm.write {
            writePuzzleTopic(topic, this)
        }
    }

    override suspend fun updateNewsTopic(topic: NewsTopicDbo) {
        val realmArticles = articles()
        realm.write {
            writeNewsTopic(this@RealmTopicDao, topic, realmArticles, this)
        }
    }

    private fun articles(): List<ArticleDbo> =
        realm.query(ArticleDbo::class).find().toList()

    /**
     * Does the same per-article resolution as resolveTopicArticles, but inline, changing the
     * incoming articles in place.
     */
    private fun writePuzzleTopic(
        topic: PuzzleTopicDbo,
        transactionRealm: MutableRealm,
    ): PuzzleTopicDbo {
        val realmArticles = articles()
        val realmAuthors = getAllAuthors()
        val realmTags = getAllTags()
        topic.articles.forEach {
            val stored = realmArticles.firstOrNull { realmArticle -> realmArticle.id == it.id }
            // An article not yet stored starts unread, with readAt null.
            it.isRead = stored?.isRead ?: false
            it.readAt = stored?.readAt
            it.tags = resolveArticleTags(it, realmTags, transactionRealm).toRealmList()
            // For example, if the incoming primary tag has tagId 5 and a stored tag also has tagId
            // 5, the latest managed version of the stored tag replaces it. If no stored tag
            // matches, the incoming tag is kept.
            it.primaryTag = realmTags.firstOrNull { realmTag -> it.primaryTag?.tagId == realmTag.tagId }
                ?.let { tag -> transactionRealm.findLatest(tag) } ?: it.primaryTag
            it.authors = resolveArticleAuthors(it, realmAuthors, transactionRealm).toRealmList()
        }
        topic.articles = topic.articles
        // With UpdatePolicy.ALL, the copy overwrites a stored object that has the same primary key
        // instead of failing on the duplicate.
        return transactionRealm.copyToRealm(topic, UpdatePolicy.ALL)
    }

    private fun writeNewsTopic(
        topicDao: RealmTopicDao,
        topic: NewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        transactionRealm: MutableRealm,
    ): NewsTopicDbo {
        // Authors and tags are queried here, inside the transaction, after the article snapshot
        // was taken.
        val resolvedArticles = topicDao.resolveTopicArticles(
            topic = topic,
            realmArticles = realmArticles,
            realmAuthors = topicDao.getAllAuthors(),
            realmTags = topicDao.getAllTags(),
            realm = transactionRealm,
        )
        // Replaces the topic's article list with the resolved articles before the upsert.
        topic.articles = resolvedArticles.toRealmList()
        return transactionRealm.copyToRealm(topic, UpdatePolicy.ALL)
    }

    private fun writeLatestNewsTopic(
        topicDao: RealmTopicDao,
        topic: LatestNewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        transactionRealm: MutableRealm,
    ): LatestNewsTopicDbo {
        // Runs the same resolution as for news topics, but through the latest-news variant,
        // because the topic type differs.
        val resolvedArticles = topicDao.resolveLatestTopicArticles(
            topic = topic,
            realmArticles = realmArticles,
            realmAuthors = topicDao.getAllAuthors(),
            realmTags = topicDao.getAllTags(),
            realm = transactionRealm,
        )
        topic.articles = resolvedArticles.toRealmList()
        return transactionRealm.copyToRealm(topic, UpdatePolicy.ALL)
    }

    // Keeps the stored read state and links tags and authors to their managed copies.
    private fun resolveTopicArticles(
        topic: NewsTopicDbo,
        realmArticles: List<ArticleDbo>,
        realmAuthors: List<AuthorDbo>,
        realmTags: List<TagDbo>,
        realm: MutableRealm,
    ): List<ArticleDbo> {
        val articles: MutableList<ArticleDbo> = mutableListOf()

        topic.articles.forEach {
            // Each article is found by a linear search on id. A stored article therefore keeps its
            // read state even when the incoming copy says it is unread.
            val stored = realmArticles.firstOrNull { realmArticle -> realmArticle.id == it.id }
            val isRead = stored?.isRead ?: false
            val realmTagsList = resolveArticleTags(it, realmTags, realm)
            it.isRead = isRead
            it.readAt = stored?.readAt
            it.tags = realmTagsList.toRealmList()

            // The primary tag is compared against the snapshot tags directly, and only the
            // matching tag is refreshed with findLatest.
            val resolvedPrimaryTag = realmTags.firstOrNull { realmTag -> it.primaryTag?.tagId == realmTag.tagId }
                ?.let { tag -> realm.findLatest(tag) } ?: it.primaryTag
            it.primaryTag = resolvedPrimaryTag

            it.authors = resolveArticleAuthors(it, realmAuthors, realm).toRealmList()
            // The incoming article objects themselves are changed and collected here.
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
        realm: MutableRealm,
    ): List<ArticleDbo> {
        val articles: MutableList<ArticleDbo> = mutableListOf()

        topic.articles.forEach {
            val stored = realmArticles.firstOrNull { realmArticle -> realmArticle.id == it.id }
            val isRead = stored?.isRead ?: false
            val realmTagsList = resolveArticleTags(it, realmTags, realm)
            it.isRead = isRead
            it.readAt = stored?.readAt
            it.tags = realmTagsList.toRealmList()

            val resolvedPrimaryTag = realmTags.firstOrNull { realmTag -> it.primaryTag?.tagId == realmTag.tagId }
                ?.let { tag -> realm.findLatest(tag) } ?: it.primaryTag
            it.primaryTag = resolvedPrimaryTag

            it.authors = resolveArticleAuthors(it, realmAuthors, realm).toRealmList()
            articles.add(it)
        }
        return articles
    }

    private fun resolveArticleAuthors(
        article: ArticleDbo,
        realmAuthors: List<AuthorDbo>,
        realm: MutableRealm,
    ): List<AuthorDbo> =
        article.authors.map {
            // Each stored author is refreshed with findLatest only to compare authorIds, then
            // fetched again for the result. A stored author that findLatest cannot resolve never
            // matches, and an unmatched incoming author is kept as given.
            realmAuthors.firstOrNull { realmAuthor ->
                realm.findLatest(realmAuthor)?.authorId == it.authorId
            }?.let { realmAuthor -> realm.findLatest(realmAuthor) } ?: it
        }

    private fun resolveArticleTags(
        article: ArticleDbo,
        realmTags: List<TagDbo>,
        realm: MutableRealm,
    ): List<TagDbo> =
        article.tags.map {
            // For example, an incoming tag with tagId "t1" becomes the managed stored tag "t1". An
            // unmatched tag stays as the incoming object.
            realmTags.firstOrNull { realmTag ->
                realm.findLatest(realmTag)?.tagId == it.tagId
            }?.let { realmTag -> realm.findLatest(realmTag) } ?: it
        }
}
