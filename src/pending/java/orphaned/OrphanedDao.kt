package orphaned

import app.query.Criteria.EqualCriteria
import app.query.Criteria.NotInCriteria
import query.select
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.EmbeddedContentDbo
import com.jaltevio.data.news.db.content.FactboxContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.ImageContentDbo
import com.jaltevio.data.news.db.content.InstagramContentDbo
import com.jaltevio.data.news.db.content.LiveEventContentDbo
import com.jaltevio.data.news.db.content.ParagraphContentDbo
import com.jaltevio.data.news.db.content.PodcastContentDbo
import com.jaltevio.data.news.db.content.VideoContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import lm.i_2
import logging.Logger
import crashlytics.CrashlyticsLogger

/**
 * Removes rows no longer reachable from topics, saved articles, selected config, tags or authors.
 */
class OrphanedDao(
        private val realm: i_2,
        private val crashlyticsLogger: CrashlyticsLogger
) : OrphanedDataSource {

    /**
     * Order matters: topics go first so articles held only by a deleted topic count as orphaned in
     * the next step.
     */
    override suspend fun deleteOrphanedData() {
        deleteOrphanedTopics()
        deleteOrphanedArticles()

        // Content rows are removed before their typed children, so children linked only from those
        // rows lose their last link.
        deleteOrphanedContents()
        deleteOrphanedContentTypes()

        // Repeated so rows left without links by the first pass are removed too
        deleteOrphanedContents()
        deleteOrphanedContentTypes()
    }

    /**
     * An article is kept only when a topic lists it or a saved-article row points at it; an empty
     * reference set selects every article.
     */
    private suspend fun deleteOrphanedArticles() = realm.n {
        val referencedArticleIds = referencedArticleIds()
        val orphanedArticles = select<ArticleDbo>(NotInCriteria("id", referencedArticleIds.toList())).d()

        Logger.log("delete ${orphanedArticles.size} orphaned articles")
        z(orphanedArticles)
    }

    private suspend fun deleteOrphanedContents() = realm.n {
        val orphanedContentDbo = this
                .b(ContentDbo::class, "@links.@count == 0")
                .d()

        Logger.log("delete ${orphanedContentDbo.size} orphaned content dbos")
        z(orphanedContentDbo)
    }

    /**
     * Each typed content class is queried and deleted on its own; the per-type count is recorded
     * even when it is zero.
     */
    private suspend fun deleteOrphanedContentTypes() = realm.n {
        this
                .b(ParagraphContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("paragraph", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(InstagramContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("instagram", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(ImageContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("image", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(FactboxContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("factbox", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(EmbeddedContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("embedded", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(GalleryContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("gallery", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(PodcastContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("podcast", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(TwitterContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("twitter", contents.size)
                }
                .run { this@n.z(this) }

        this
                .b(LiveEventContentDbo::class, "@links.@count == 0")
                .d()
                .also { contents ->
                    recordDeletedRows("live event", contents.size)
                }
                .run { this@n.z(this) }

        // Video also writes a second log line with the same count.
        this
                .b(VideoContentDbo::class, "@links.@count == 0")
                .d()
                .also { orphanedVideoContentDbos ->
                    recordDeletedRows("video", orphanedVideoContentDbos.size)
                    Logger.log("delete ${orphanedVideoContentDbos.size} orphaned video contents")
                }
                .run { this@n.z(this) }
    }

    /**
     * Runs before article cleanup, which reads the surviving topics to decide which articles are
     * still referenced.
     */
    private suspend fun deleteOrphanedTopics() = realm.n {
        val referencedTopicKeys = referencedTopicKeys()

        val orphanedTopics = select<NewsTopicDbo>(NotInCriteria("key", referencedTopicKeys.toList()))
                .d()
        Logger.log("delete ${orphanedTopics.size} orphaned topics")

        z(orphanedTopics)
    }

    /**
     * Same selection as the delete step, without deleting anything.
     */
    override fun findOrphanedArticles(): List<ArticleDbo> = realm.select<ArticleDbo>(
            NotInCriteria("id", referencedArticleIds().toList())
    ).d()

    override fun findOrphanedTopics(): List<NewsTopicDbo> = realm.select<NewsTopicDbo>(
            NotInCriteria("key", referencedTopicKeys().toList())
    ).d()

    /**
     * Counts only base content rows; typed content rows are counted by countOrphanedContents.
     */
    override fun findOrphanedContents(): List<ContentDbo> {
        val orphanedContents = realm.b(ContentDbo::class, "@links.@count == 0")
                .d()

        return orphanedContents
    }

    /**
     * Sums orphaned rows over the typed content classes only, without base ContentDbo rows, so it
     * can differ from findOrphanedContents().size.
     */
    override fun countOrphanedContents(): Int {
        val orphanedContentDbos = realm
                .b(ParagraphContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedInstagramContentDbos = realm
                .b(InstagramContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedImageContentDbos = realm
                .b(ImageContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedFactboxContentDbos = realm
                .b(FactboxContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedEmbeddedContentDbos = realm
                .b(EmbeddedContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedGalleryContentDbos = realm
                .b(GalleryContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedPodcastContentDbos = realm
                .b(PodcastContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedTwitterContentDbos = realm
                .b(TwitterContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedLiveEventContentDbos = realm
                .b(LiveEventContentDbo::class, "@links.@count == 0")
                .d()

        val orphanedVideoContentDbos = realm
                .b(VideoContentDbo::class, "@links.@count == 0")
                .d()

        return orphanedContentDbos.size + orphanedInstagramContentDbos.size + orphanedImageContentDbos.size +
                orphanedFactboxContentDbos.size + orphanedEmbeddedContentDbos.size + orphanedGalleryContentDbos.size +
                orphanedPodcastContentDbos.size + orphanedTwitterContentDbos.size + orphanedLiveEventContentDbos.size +
                orphanedVideoContentDbos.size
    }

    /**
     * The set removes duplicates, so an article listed by several topics and also saved appears
     * once.
     */
    private fun referencedArticleIds(): Set<String> {
        val topicArticleIds = realm.b(NewsTopicDbo::class, "TRUEPREDICATE")
                .d()
                .map { it.articles.toList().map { it.id } }
                .flatten()
                .toSet()

        val savedArticleIds = realm.b(SavedArticlesDbo::class, "TRUEPREDICATE")
                .d()
                .mapNotNull { it.articleDbo?.id }
                .toSet()

        return topicArticleIds + savedArticleIds
    }

    /**
     * Keys are rebuilt in the same shapes stored on NewsTopicDbo.key; a change to any format here
     * marks those topics orphaned.
     */
    private fun referencedTopicKeys(): Set<String> {
        val homeConfigTopicKeys = realm.b(HomeConfigItemDbo::class, "TRUEPREDICATE")
                .d()
                .mapNotNull { item ->
                    val fromType = item.key
                    // For example topic key "news" on an item with key "home" gives "news_home";
                    // items with no topic are skipped.
                    item.topic?.key?.let { "${it}_$fromType" }
                }
                .toSet()

        val editionTopicKeys = realm.select<ConfigTopicDbo>(EqualCriteria("isSelected", true))
                .d()
                .map { "${it.key}_${it.title}" }
                .toSet()

        val tagTopicKeys = realm.select<TagDbo>(EqualCriteria("isSelected", true))
                .d()
                .map { "_tag_${it.name}" }
                .toSet()

        val authorTopicKeys = realm.select<AuthorDbo>(EqualCriteria("isSelected", true))
                .d()
                .map { "_authors_${it.authorId}" }
                .toSet()

        return homeConfigTopicKeys + editionTopicKeys + tagTopicKeys + authorTopicKeys
    }

    /**
     * Sends the count to Crashlytics under "clean_db_<key>", for example "clean_db_live event",
     * and logs it.
     */
    private fun recordDeletedRows(deletedKey: String, rowsCount: Int) {
        crashlyticsLogger.setCustomKey("clean_db_$deletedKey", rowsCount)
        Logger.log("delete $rowsCount orphaned $deletedKey contents")
    }
}
