/*
 * Always reports a topic as the SECTION type, passing its key and name through unchanged.
 */
package mapper

import analytics3.TopicAnalyticsData
import com.jaltevio.domain.model.Topic

/** A topic page as the analytics name it: a section, by the topic's key and name. */
object TopicMapper {
    fun map(topic: Topic): TopicAnalyticsData =
        TopicAnalyticsData(TopicAnalyticsData.TopicType.SECTION, topicKey = topic.key, topicName = topic.name)
}
