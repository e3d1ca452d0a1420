/*
 * Removes and reports rows that nothing in the Realm still points to: news topics, articles,
 * generic content rows and ten typed content classes. Topics and articles count as orphaned when
 * their key or id is missing from a set of referenced values. That set is built from home config
 * items, selected editions, tags and authors, topic article lists and saved articles. Content rows
 * count as orphaned when no object links to them. deleteOrphanedData runs the passes in a fixed
 * order, each in its own write transaction, while the find and count methods run the same checks
 * on the live Realm without deleting.
 */
package orphaned

import app.query.Criteria.EqualCriteria
import app.query.Criteria.NotInCriteria
import app.query.select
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
import io.realm.kotlin.Realm
import logging.Logger
import crashlytics.CrashlyticsLogger

/**
 * Keeps no state of its own beyond the Realm it reads and writes and the logger that receives
 * per-type deletion counts.
 */
class OrphanedDao(
        private val realm: Realm,
        private val crashlyticsLogger: CrashlyticsLogger
) : OrphanedDataSource {

    /**
     * Order matters: deleting topics first drops their article lists, so articles reachable only
     * through those topics fall out of referencedArticleIds. Deleting articles then removes links
     * to their content, which the content passes pick up. Each step commits separately, so if a
     * later step throws, earlier deletions stay.
     */
    override suspend fun deleteOrphanedData() {
        deleteOrphanedTopics()
        deleteOrphanedArticles()

        deleteOrphanedContents()
        // Typed content rows run after ContentDbo rows because deleting a ContentDbo removes its
        // links to them; an image row held only by a deleted content row now has a link count of
        // zero.
        deleteOrphanedContentTypes()

        // Repeated so rows left without links by the first pass are removed too
        deleteOrphanedContents()
        deleteOrphanedContentTypes()
    }

    /**
     * The referenced set is computed after topics were deleted, so it reflects only surviving
     * topics and saved articles; any article whose id is outside that set is removed.
     */
    private suspend fun deleteOrphanedArticles() = realm.write {
        val referencedArticleIds = referencedArticleIds()
        val orphanedArticles = select(ArticleDbo::class, NotInCriteria("id", referencedArticleIds.toList())).find()

        Logger.log("delete ${orphanedArticles.size} orphaned articles")
        delete(orphanedArticles)
    }

    private suspend fun deleteOrphanedContents() = realm.write {
        val orphanedContentDbo = this
                .query(ContentDbo::class, "@links.@count == 0")
                .find()

        Logger.log("delete ${orphanedContentDbo.size} orphaned content dbos")
        delete(orphanedContentDbo)
    }

    /**
     * Applies the same no-backlink test to each of the ten typed content classes in one
     * transaction, recording each class's count under its own label before deleting that result.
     */
    private suspend fun deleteOrphanedContentTypes() = realm.write {
        this
                .query(ParagraphContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("paragraph", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(InstagramContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("instagram", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(ImageContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("image", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(FactboxContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("factbox", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(EmbeddedContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("embedded", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(GalleryContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("gallery", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(PodcastContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("podcast", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(TwitterContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("twitter", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(LiveEventContentDbo::class, "@links.@count == 0")
                .find()
                .also { contents ->
                    recordDeletedRows("live event", contents.size)
                }
                .run { this@write.delete(this) }

        this
                .query(VideoContentDbo::class, "@links.@count == 0")
                .find()
                .also { orphanedVideoContentDbos ->
                    recordDeletedRows("video", orphanedVideoContentDbos.size)
                    Logger.log("delete ${orphanedVideoContentDbos.size} orphaned video contents")
                }
                .run { this@write.delete(this) }
    }

    /**
     * A topic survives only if its key equals one of the strings built in referencedTopicKeys; a
     * topic keyed "_tag_sport" is kept while a selected tag named "sport" exists and is deleted
     * once that tag is unselected.
     */
    private suspend fun deleteOrphanedTopics() = realm.write {
        val referencedTopicKeys = referencedTopicKeys()

        val orphanedTopics = select(NewsTopicDbo::class, NotInCriteria("key", referencedTopicKeys.toList()))
                .find()
        Logger.log("delete ${orphanedTopics.size} orphaned topics")

        delete(orphanedTopics)
    }

    /**
     * Uses the same id test as the article deletion but queries the live Realm outside a
     * transaction and deletes nothing.
     */
    override fun findOrphanedArticles(): List<ArticleDbo> = realm.select(ArticleDbo::class, 
            NotInCriteria("id", referencedArticleIds().toList())
    ).find()

    override fun findOrphanedTopics(): List<NewsTopicDbo> = realm.select(NewsTopicDbo::class, 
            NotInCriteria("key", referencedTopicKeys().toList())
    ).find()

    /**
     * Covers only the generic ContentDbo class; the typed content classes are counted by
     * countOrphanedContents instead.
     */
    override fun findOrphanedContents(): List<ContentDbo> {
        val orphanedContents = realm.query(ContentDbo::class, "@links.@count == 0")
                .find()

        return orphanedContents
    }

    /**
     * Sums the unlinked rows of the ten typed content classes and leaves ContentDbo out; with 3
     * orphaned paragraphs, 1 orphaned image and nothing else orphaned, the result is 4.
     */
    override fun countOrphanedContents(): Int {
        val orphanedContentDbos = realm
                .query(ParagraphContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedInstagramContentDbos = realm
                .query(InstagramContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedImageContentDbos = realm
                .query(ImageContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedFactboxContentDbos = realm
                .query(FactboxContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedEmbeddedContentDbos = realm
                .query(EmbeddedContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedGalleryContentDbos = realm
                .query(GalleryContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedPodcastContentDbos = realm
                .query(PodcastContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedTwitterContentDbos = realm
                .query(TwitterContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedLiveEventContentDbos = realm
                .query(LiveEventContentDbo::class, "@links.@count == 0")
                .find()

        val orphanedVideoContentDbos = realm
                .query(VideoContentDbo::class, "@links.@count == 0")
                .find()

        return orphanedContentDbos.size + orphanedInstagramContentDbos.size + orphanedImageContentDbos.size +
                orphanedFactboxContentDbos.size + orphanedEmbeddedContentDbos.size + orphanedGalleryContentDbos.size +
                orphanedPodcastContentDbos.size + orphanedTwitterContentDbos.size + orphanedLiveEventContentDbos.size +
                orphanedVideoContentDbos.size
    }

    /**
     * Collects every article id reachable from any topic's article list plus the article of each
     * saved-articles entry. Duplicates collapse in the sets, and saved entries without an article
     * add nothing.
     */
    private fun referencedArticleIds(): Set<String> {
        val topicArticleIds = realm.query(NewsTopicDbo::class, "TRUEPREDICATE")
                .find()
                .map { it.articles.toList().map { it.id } }
                .flatten()
                .toSet()

        val savedArticleIds = realm.query(SavedArticlesDbo::class, "TRUEPREDICATE")
                .find()
                .mapNotNull { it.articleDbo?.id }
                .toSet()

        return topicArticleIds + savedArticleIds
    }

    /**
     * A topic is kept only when its key exactly equals one of these strings, so changing any
     * format below makes the matching topics look orphaned.
     */
    private fun referencedTopicKeys(): Set<String> {
        // Home config items without a topic are skipped. Otherwise the key is the topic key, an
        // underscore, then the item's key, so topic "news" on item "home" gives "news_home".
        val homeConfigTopicKeys = realm.query(HomeConfigItemDbo::class, "TRUEPREDICATE")
                .find()
                .mapNotNull { item ->
                    val fromType = item.key
                    item.topic?.key?.let { "${it}_$fromType" }
                }
                .toSet()

        val editionTopicKeys = realm.select(ConfigTopicDbo::class, EqualCriteria("isSelected", true))
                .find()
                .map { "${it.key}_${it.title}" }
                .toSet()

        // Only selected rows count here, as for editions and authors. Tags and authors use the
        // fixed prefixes "_tag_" and "_authors_", followed by the tag name or the author id.
        val tagTopicKeys = realm.select(TagDbo::class, EqualCriteria("isSelected", true))
                .find()
                .map { "_tag_${it.name}" }
                .toSet()

        val authorTopicKeys = realm.select(AuthorDbo::class, EqualCriteria("isSelected", true))
                .find()
                .map { "_authors_${it.authorId}" }
                .toSet()

        return homeConfigTopicKeys + editionTopicKeys + tagTopicKeys + authorTopicKeys
    }

    /**
     * Sets a crash-report custom key named "clean_db_" plus the type label to the row count and
     * logs the same count; the second deletion pass writes the same key again.
     */
    private fun recordDeletedRows(deletedKey: String, rowsCount: Int) {
        crashlyticsLogger.setCustomKey("clean_db_$deletedKey", rowsCount)
        Logger.log("delete $rowsCount orphaned $deletedKey contents")
    }
}
