/*
 * prepare and release only flip two flags. flush does the work whether or not a run was prepared:
 * it reads the stored key set, selects each key in the topic config with its sorted index as the
 * order, then deletes the set so later runs find nothing.
 */
package app.config

import android.content.SharedPreferences
import app.data.SyncController

/**
 * Moves the reader's topic choices from the app's earlier storage (a preference set of topic keys)
 * into the topic config, once. [flush] and [refresh] move what is still there, in key order;
 * [prepare] and [release] bracket a run.
 */
class LegacyTopicMigration(
    private val preferences: SharedPreferences,
    private val topicConfig: TopicConfigRepository,
) : SyncController {
    private var prepared = false
    private var closed = false

    override fun prepare() {
        prepared = true
        closed = false
    }

    override fun isPrepared(): Boolean = prepared

    override fun isClosed(): Boolean = closed

    /** Whether the earlier storage still holds topic choices. */
    fun hasLegacyTopics(): Boolean = preferences.contains(KEY_LEGACY_TOPICS)

    /** Whether a run may still move them: none has been released. */
    fun isMigrationPending(): Boolean = !closed

    override suspend fun refresh() = flush()

    override suspend fun flush() {
        val keys = preferences.getStringSet(KEY_LEGACY_TOPICS, null) ?: return
        // Keys are sorted alphabetically before selection. For example, stored keys b, a, c are
        // selected as a at 0, b at 1 and c at 2.
        keys.sorted().forEachIndexed { index, key -> topicConfig.setTopicSelected(key, true, index.toLong()) }
        // The set is removed only after every key has been selected. If setTopicSelected throws,
        // the set stays for the next run.
        preferences.edit().remove(KEY_LEGACY_TOPICS).apply()
    }

    override fun release() {
        prepared = false
        closed = true
    }

    private companion object {
        const val KEY_LEGACY_TOPICS = "selected_topic_keys"
    }
}
