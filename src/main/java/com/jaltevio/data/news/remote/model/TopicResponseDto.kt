/*
 * Converts one topic response into a NewsTopicDbo, keeping the API's article order under the given
 * key.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.topic.NewsTopicDbo
import io.realm.kotlin.ext.toRealmList

/** One topic's articles, in the order the news API ranks them. */
data class TopicResponseDto(val articles: List<ArticleResponseDto>)

/** The topic to store under [key], with the eTag it was served with. */
fun TopicResponseDto.asDbo(key: String, eTag: String?, sectionId: String): NewsTopicDbo = NewsTopicDbo().also { topic ->
    topic.key = key
    /**
     * Null when the response carried no ETag. The next request then sends no If-None-Match.
     */
    topic.eTag = eTag
    topic.articles = articles.map { it.data.asDbo(sectionId, false) }.toRealmList()
}
