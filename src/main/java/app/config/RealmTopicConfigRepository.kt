/*
 * Keeps the user's topic selection and order in Realm. Lookups pass the key through
 * StringUtils.ensureSuffix with "_" before matching stored keys. Selected topics carry an
 * orderIndex position, and unselected ones carry -1. Every change runs inside realm.write through
 * the MutableRealm extensions in the companion. Reordering shifts selected authors and tags
 * together with topics, so all three share one index space.
 */
package app.config

import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import com.jaltevio.data.news.db.tag.TagDbo
import text.StringUtils
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.toRealmList

class RealmTopicConfigRepository(private val realm: Realm) : TopicConfigRepository {

    /**
     * Gives -1 when no topic matches, so this implementation never returns the null that the
     * interface allows.
     */
    override suspend fun getTopicOrderIndex(topicKey: String): Long {
        return realm.query(ConfigTopicDbo::class, "key == $0", StringUtils.ensureSuffix(topicKey, "_"))
            .first().find()?.orderIndex ?: -1
    }

    override suspend fun saveTopicConfig(config: TopicConfigDbo) {
        // The stored topics are queried inside the same write, so the merge sees exactly what the
        // delete that follows removes.
        realm.write { mergeTopicSelection(config, query(ConfigTopicDbo::class).find()) }
    }

    override suspend fun setTopicSelected(
        topicKey: String,
        isSelected: Boolean,
        selectedCount: Long
    ) {
        // The caller's selectedCount becomes the new index. With three topics selected at 0 to 2,
        // selecting a fourth with count 3 puts it at index 3.
        realm.write { updateTopicSelection(topicKey, isSelected, selectedCount) }
    }

    /**
     * Each read of these properties runs a new query.
     */
    override val selectedTopics: List<ConfigTopicDbo>
        get() = realm.query(ConfigTopicDbo::class, "isSelected == true")
            .find().toList()

    override val unselectedTopics: List<ConfigTopicDbo>
        get() = realm.query(ConfigTopicDbo::class, "isSelected == false")
            .find().toList()

    override val allTopics: List<ConfigTopicDbo>
        get() = realm.query(ConfigTopicDbo::class)
            .find().toList()

    /**
     * distinct on groupKey keeps one topic per group before taking its key.
     */
    override val topicGroupKeys: List<String>
        get() = realm.query(ConfigTopicDbo::class)
            .distinct("groupKey")
            .find().toList()
            .map { it.groupKey }

    override fun getTopicByKey(topicKey: String): ConfigTopicDbo? {
        val defKey = StringUtils.ensureSuffix(topicKey, "_")

        return realm.query(ConfigTopicDbo::class, "key == $0", defKey).first().find()
    }

    override suspend fun onTopicRemoved(removedIndex: Long) {
        realm.write { reindexAfterRemoval(removedIndex) }
    }

    override suspend fun moveTopic(from: Long, to: Long) {
        realm.write { reorderIndices(from, to) }
    }

    companion object {

        /**
         * Takes the stored topics from the caller, read in this same write, before copying.
         */
        private fun MutableRealm.mergeTopicSelection(
            config: TopicConfigDbo,
            allTopics: List<ConfigTopicDbo>
        ): TopicConfigDbo {
            // Incoming topics take over the app-only selection state and order of the stored ones
            for (configTopic in config.configTopics) {
                // A match needs both key and groupKey to agree. An incoming topic with no match
                // becomes unselected with index -1.
                val dboItem = allTopics.find {
                    it.key == configTopic.key && it.groupKey == configTopic.groupKey
                }
                configTopic.isSelected = dboItem?.isSelected ?: false
                configTopic.orderIndex = dboItem?.orderIndex ?: -1
            }
            config.configTopics = config.configTopics.toRealmList()
            // The incoming topics replace the stored ones, so that no topic is kept twice.
            delete(query(ConfigTopicDbo::class).find())
            return copyToRealm(config, UpdatePolicy.ALL)
        }

        private fun MutableRealm.updateTopicSelection(
            topicKey: String, isSelected: Boolean, selectedTopicsSize: Long,
        ) {
            val defTopKey = StringUtils.ensureSuffix(topicKey, "_")
            val topic = query(ConfigTopicDbo::class, "key == $0", defTopKey).first().find()
            topic?.isSelected = isSelected
            // Unselecting leaves a gap in the remaining indices. reindexAfterRemoval, reached
            // through onTopicRemoved, closes it.
            topic?.orderIndex = if (isSelected) selectedTopicsSize else -1
        }

        private fun MutableRealm.reindexAfterRemoval(removedIndex: Long) {
            // Only topics shift here. With indices 0 to 3 and index 1 removed, 2 becomes 1 and 3
            // becomes 2, while authors and tags keep theirs.
            query(ConfigTopicDbo::class, "isSelected == true").find()
                .forEach { topic ->
                    if (topic.orderIndex > removedIndex) {
                        topic.orderIndex -= 1
                    }
                }
        }

        private fun MutableRealm.reorderIndices(fromIdx: Long, toIdx: Long) {
            val allTopics = query(ConfigTopicDbo::class, "isSelected == true").find()
            val allSelectedAuthors = query(AuthorDbo::class, "isSelected == true").find()
            val allSelectedTags = query(TagDbo::class, "isSelected == true").find()

            // The dragged items are found before any shifting. A later lookup by fromIdx could hit
            // a neighbour shifted onto that index, such as the item at 2 when moving from 3 to 1.
            val draggedElement = query(ConfigTopicDbo::class, "orderIndex == $0", fromIdx)
                .first().find()
            val draggedAuthor = query(AuthorDbo::class, "orderIndex == $0", fromIdx)
                .first().find()
            val draggedTag = query(TagDbo::class, "orderIndex == $0", fromIdx)
                .first().find()

            // Moving from 3 to 1 pushes indices 1 and 2 up to 2 and 3. Moving from 1 to 3 pulls 2
            // and 3 down to 1 and 2. When from equals to, nothing shifts.
            allTopics.forEach { topic ->
                if (fromIdx > toIdx && topic.orderIndex < fromIdx && topic.orderIndex >= toIdx) {
                    topic.orderIndex += 1
                } else if (fromIdx < toIdx && topic.orderIndex > fromIdx && topic.orderIndex <= toIdx) {
                    topic.orderIndex -= 1
                }
            }
            allSelectedAuthors.forEach { author ->
                if (fromIdx > toIdx && author.orderIndex < fromIdx && author.orderIndex >= toIdx) {
                    author.orderIndex += 1
                } else if (fromIdx < toIdx && author.orderIndex > fromIdx && author.orderIndex <= toIdx) {
                    author.orderIndex -= 1
                }
            }
            allSelectedTags.forEach { tag ->
                if (fromIdx > toIdx && tag.orderIndex < fromIdx && tag.orderIndex >= toIdx) {
                    tag.orderIndex += 1
                } else if (fromIdx < toIdx && tag.orderIndex > fromIdx && tag.orderIndex <= toIdx) {
                    tag.orderIndex -= 1
                }
            }

            // Every object found at fromIdx takes the target index, whether it is a topic, an
            // author or a tag.
            draggedElement?.orderIndex = toIdx
            draggedAuthor?.orderIndex = toIdx
            draggedTag?.orderIndex = toIdx
        }
    }

}
