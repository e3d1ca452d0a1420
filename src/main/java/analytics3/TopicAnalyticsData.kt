/*
 * Identifies the topic an analytics view describes. The string fields default to empty, so only
 * the type is required.
 */
package analytics3

data class TopicAnalyticsData(
        val type: TopicType,
        val topicKey: String = "",
        val topicName: String = "",
        val groupKey: String = ""
) {
    enum class TopicType {
        SECTION,
        LATEST_NEWS_SECTION,
        TAG,
        AUTHOR,
        SAVED_ARTICLES
    }
}
