/*
 * Declares storage of the user's topics: saving a fetched configuration, selecting, moving and
 * removing topics, and reading them by selection state, group or key. The order index is declared
 * nullable here.
 */
package app.config

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo

interface TopicConfigRepository {
    suspend fun saveTopicConfig(config: TopicConfigDbo)
    suspend fun setTopicSelected(topicKey: String, isSelected: Boolean, selectedCount: Long)
    suspend fun moveTopic(from: Long, to: Long )
    val allTopics: List<ConfigTopicDbo>
    val selectedTopics: List<ConfigTopicDbo>
    val unselectedTopics: List<ConfigTopicDbo>
    val topicGroupKeys: List<String>
    suspend fun getTopicOrderIndex(topicKey: String): Long?
    suspend fun onTopicRemoved(removedIndex: Long)
    fun getTopicByKey(topicKey: String): ConfigTopicDbo?
}
