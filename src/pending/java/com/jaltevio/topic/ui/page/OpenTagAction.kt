/*
 * Publishes an OpenTag effect that carries the topic key, the tag's name rather than the whole
 * Tag, and the given position.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.Tag

internal class OpenTagAction(
    private val executor: TopicExecutor,
    private val topicKey: String,
    private val tag: Tag,
    private val position: Int,
) {

    suspend operator fun invoke() {
        executor.publish(
            TopicPageEffect.OpenTag(topicKey, tag.name, position),
        )
    }
}
