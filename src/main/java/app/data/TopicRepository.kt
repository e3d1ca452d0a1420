package app.data

import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import feed.HomeFeedItem
import feed.PageSet
import feed.TopicSnapshot
import kotlinx.coroutines.flow.Flow
import teaser.TeaserItem

interface TopicRepository {
    suspend fun getTopics(): List<Topic>
    suspend fun getTopic(topicKey: String): Topic?

    /** The teaser rows of a topic's page, fetched anew first when [forceRefresh] is set. */
    suspend fun getTeasers(topicKey: String, forceRefresh: Boolean): List<TeaserItem>
    fun getTopicsFlow(): Flow<TopicSnapshot>
    suspend fun refreshTopics(force: Boolean)
    suspend fun moveTopic(from: Int, to: Int)
    /**
     * optOutFromUpdate defaults to false, so callers that omit it keep the default behaviour.
     */
    suspend fun setTopicSelected(topicKey: String, isSelected: Boolean, orderIndex: Long, optOutFromUpdate: Boolean = false)
    suspend fun refreshAllSelected(forceRefresh: Boolean)
    suspend fun getTopicKeys(): List<String>
    suspend fun follow(tag: Tag)
    suspend fun getFollowedTags(): List<HomeFeedItem>
    suspend fun refreshSubscriptionsAndSurfaces(force: Boolean)
    suspend fun countArticles(): Long
    suspend fun refresh(topicKey: String, force: Boolean)
    fun isSelected(topicKey: String): Boolean
    /**
     * Null means no refresh timestamp is available for this topic.
     */
    suspend fun getLastRefreshTimestamp(topicKey: String): Long?
    /** When the followed topics were last fetched; 0 while the reader follows none. */
    suspend fun getLastUpdateTime(): Long

    suspend fun getSelectedTopics(): List<Topic>

    /**
     * puzzleUrl and puzzleKey are passed together here and to savePuzzles.
     */
    suspend fun fetchPageSets(puzzleUrl: String, puzzleKey: String): List<PageSet>
    suspend fun replacePageSets(premiumItems: List<Pair<String, String>>)

    /**
     * Get a key for a tag.
     */
    fun getTagKey(tag: Tag): String

    /**
     * Get a key for an author.
     */
    fun getAuthorKey(author: Author): String

    suspend fun savePuzzles(puzzleUrl: String, puzzleKey: String)

}
