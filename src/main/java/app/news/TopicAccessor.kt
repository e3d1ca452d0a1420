package app.news

import app.config.TopicConfigRepository
import app.config.toTopic
import app.data.ArticleDataSource
import app.data.TopicRepository
import com.github.michaelbull.result.onSuccess
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import com.jaltevio.data.news.remote.request.PuzzleRequest
import com.jaltevio.data.news.remote.request.TopicRequest
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import config.FlavorConfig
import device.DeviceConfig
import feed.HomeFeedItem
import feed.PageSet
import feed.TopicSnapshot
import io.realm.kotlin.ext.toRealmList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import subscription.SubscriptionRepository
import tags.TagRepository
import tags.toTag
import teaser.TeaserFactory
import teaser.TeaserItem
import text.StringUtils

/**
 * The edition's topics: their list and the reader's choice of them (kept in the topic config), each
 * topic's articles fetched from the news API into the store, and the tags the reader follows. A
 * tag's page is a topic of its own, keyed by [getTagKey], holding the topics' stored articles with that tag.
 */
class TopicAccessor(
    private val newsApi: NewsApi,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val topicConfig: TopicConfigRepository,
    private val topicRequest: TopicRequest,
    private val puzzleRequest: PuzzleRequest,
    private val articles: ArticleDataSource,
    private val tags: TagRepository,
    private val subscriptions: SubscriptionRepository,
) : TopicRepository {
    private val refreshedAt = ConcurrentHashMap<String, Long>()
    private val snapshots = MutableStateFlow(TopicSnapshot())
    private val refreshLock = Mutex()

    override suspend fun getTopics(): List<Topic> = topicConfig.allTopics.map { it.asTopic() }

    override suspend fun getTopic(topicKey: String): Topic? = topicConfig.getTopicByKey(topicKey)?.asTopic()

    override suspend fun getTeasers(topicKey: String, forceRefresh: Boolean): List<TeaserItem> {
        val topicArticles = if (topicKey.startsWith(TAG_PREFIX)) {
            getTopicKeys().flatMap { articles.getArticlesByTopic(it) }.distinctBy { it.articleId }
                .filter { article -> article.tags.any { getTagKey(it) == topicKey } }
        } else {
            if (forceRefresh || !refreshedAt.containsKey(topicKey)) refresh(topicKey, forceRefresh)
            articles.getArticlesByTopic(topicKey)
        }
        return TeaserFactory.build(topicArticles, flavorConfig, deviceConfig, subscriptions.isSubscribed(), false, false)
    }

    /** A new snapshot each time the list of topics or the reader's choice of them changes. */
    override fun getTopicsFlow(): Flow<TopicSnapshot> = snapshots

    /**
     * Fetches the edition's topics into the topic config, keeping the reader's choice; on the first
     * run, when none is chosen, the reader follows them all in the edition's order.
     */
    override suspend fun refreshTopics(force: Boolean) = refreshLock.withLock {
        // One refresh at a time, so that a second one does not see the first run's choice half made.
        val entries = newsApi.getTopics(flavorConfig.apiKey).topics
        topicConfig.saveTopicConfig(TopicConfigDbo().apply { configTopics = entries.map { it.asDbo(-1) }.toRealmList() })
        if (topicConfig.selectedTopics.isEmpty()) {
            entries.forEachIndexed { index, entry -> topicConfig.setTopicSelected(entry.key, true, index.toLong()) }
        }
        snapshots.value = TopicSnapshot()
    }

    override suspend fun moveTopic(from: Int, to: Int) {
        topicConfig.moveTopic(from.toLong(), to.toLong())
        snapshots.value = TopicSnapshot()
    }

    override suspend fun setTopicSelected(topicKey: String, isSelected: Boolean, orderIndex: Long, optOutFromUpdate: Boolean) {
        val removedIndex = topicConfig.getTopicOrderIndex(StringUtils.ensureSuffix(topicKey, "_"))
        topicConfig.setTopicSelected(topicKey, isSelected, orderIndex)
        if (!isSelected && removedIndex != null && removedIndex >= 0) topicConfig.onTopicRemoved(removedIndex)
        if (isSelected && !optOutFromUpdate) refresh(topicKey, false)
        snapshots.value = TopicSnapshot()
    }

    override suspend fun refreshAllSelected(forceRefresh: Boolean) {
        getSelectedTopics().forEach { refresh(it.key, forceRefresh) }
    }

    override suspend fun getTopicKeys(): List<String> = getTopics().map { it.key }

    override suspend fun follow(tag: Tag) {
        tags.insertTag(tag)
        tags.updateSelection(tag.id.toLong(), true, tags.getSelectedTags().size.toLong())
    }

    /** The topics the reader follows, in their order, then the tags they follow, each with its stored articles. */
    override suspend fun getFollowedTags(): List<HomeFeedItem> =
        getSelectedTopics().map { HomeFeedItem(it, articles.getArticlesByTopic(it.key)) } +
            tags.getSelectedTags().sortedBy { it.orderIndex }.map { it.toTag() }.map { tag ->
                val key = getTagKey(tag)
                val tagArticles = getTopicKeys().flatMap { articles.getArticlesByTopic(it) }.distinctBy { it.articleId }
                    .filter { article -> article.tags.any { getTagKey(it) == key } }
                HomeFeedItem(Topic(id = key, key = key, type = Topic.Type.Article, name = tag.name, title = tag.name, followed = true), tagArticles)
            }

    override suspend fun refreshSubscriptionsAndSurfaces(force: Boolean) {
        refreshTopics(force)
        refreshAllSelected(force)
    }

    override suspend fun countArticles(): Long = articles.getAllArticles().size.toLong()

    /** Fetches the topic's articles; an unchanged topic (by eTag) is left as stored. */
    override suspend fun refresh(topicKey: String, force: Boolean) {
        topicRequest.fetchTopic(topicKey).onSuccess { refreshedAt[topicKey] = System.currentTimeMillis() }
    }

    override fun isSelected(topicKey: String): Boolean = topicConfig.getTopicByKey(topicKey)?.isSelected == true

    override suspend fun getLastRefreshTimestamp(topicKey: String): Long? = refreshedAt[topicKey]

    override suspend fun getLastUpdateTime(): Long =
        if (topicConfig.selectedTopics.isEmpty()) 0L else refreshedAt.values.maxOrNull() ?: 1L

    override suspend fun getSelectedTopics(): List<Topic> =
        topicConfig.selectedTopics.sortedBy { it.orderIndex }.map { it.asTopic() }

    /** Fetches the puzzle page; one page set when it came, none when it failed. */
    override suspend fun fetchPageSets(puzzleUrl: String, puzzleKey: String): List<PageSet> {
        var pageSets = emptyList<PageSet>()
        puzzleRequest.fetchPuzzles(puzzleUrl).onSuccess { pageSets = listOf(PageSet()) }
        return pageSets
    }

    /** Fetches each premium puzzle page, given as (URL, key) pairs. */
    override suspend fun replacePageSets(premiumItems: List<Pair<String, String>>) {
        premiumItems.forEach { (url, key) -> savePuzzles(url, key) }
    }

    override fun getTagKey(tag: Tag): String = "$TAG_PREFIX${tag.id}"

    override fun getAuthorKey(author: Author): String = "author_${author.authorId}"

    override suspend fun savePuzzles(puzzleUrl: String, puzzleKey: String) {
        puzzleRequest.fetchPuzzles(puzzleUrl)
    }

    /** The stored topic, under the key the news API knows it by (the store adds "_"). */
    private fun ConfigTopicDbo.asTopic(): Topic = toTopic().copy(key = key.removeSuffix("_"), followed = isSelected)

    private companion object {
        const val TAG_PREFIX = "tag_"
    }
}
