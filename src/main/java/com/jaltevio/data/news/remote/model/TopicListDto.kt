/*
 * Models the topic list response and converts each entry into a ConfigTopicDbo for the topic
 * config.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import text.StringUtils

/** The edition's topics, in the order the edition gives them. */
data class TopicListDto(val topics: List<TopicEntryDto>)

/**
 * key is the API's topic key, and name is its display title.
 */
data class TopicEntryDto(val key: String, val name: String)

/**
 * The topic as the topic config stores it (its key ending in "_", as the config looks keys up), at
 * [orderIndex]; -1 leaves it unselected.
 */
fun TopicEntryDto.asDbo(orderIndex: Long): ConfigTopicDbo = ConfigTopicDbo().also { topic ->
    topic.key = StringUtils.ensureSuffix(key, "_")
    topic.title = name
    /**
     * Selection follows from orderIndex. For example, 0 gives a selected first topic and -1 an
     * unselected one.
     */
    topic.isSelected = orderIndex >= 0
    topic.orderIndex = orderIndex
}
