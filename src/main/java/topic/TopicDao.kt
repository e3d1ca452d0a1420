/*
 * Declares the topic storage contract: lookups by key or by article id, reads of all topics,
 * authors and tags, single reads of the latest-news and puzzle topics, and one news-topic write.
 * Only the keyed, single-topic and write calls suspend.
 */
package topic

import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo

interface TopicDao {
    suspend fun getETag(topicKey: String): String?

    suspend fun updateNewsTopic(topic: NewsTopicDbo)

    suspend fun getLatestNewsTopic(): LatestNewsTopicDbo?

    suspend fun getPuzzleTopic(): PuzzleTopicDbo?

    suspend fun findNewsTopicByKey(topicKey: String): NewsTopicDbo?

    fun getAllNewsTopics(): List<NewsTopicDbo>

    fun getAllAuthors(): List<AuthorDbo>

    fun getAllTags(): List<TagDbo>

    fun findTopicsByArticleId(articleId: String): List<NewsTopicDbo>
}
