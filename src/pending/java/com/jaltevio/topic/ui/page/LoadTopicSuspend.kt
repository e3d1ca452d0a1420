/*
 * Loads one Topic by its key from the executor's topic repository and returns it.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.Topic

internal class LoadTopicSuspend(
    private val executor: TopicExecutor,
    private val topicKey: String,
) {

    suspend operator fun invoke(): Topic {
        return executor.topicRepository.getTopic(topicKey)
    }
}
