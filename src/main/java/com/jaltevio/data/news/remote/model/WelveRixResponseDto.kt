/*
 * Models the digest response and turns its included articles into a NewsTopicDbo.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.topic.NewsTopicDbo
import io.realm.kotlin.ext.toRealmList

/** The news digest: its summary and the articles it covers, in order. */
data class WelveRixResponseDto(val summary: SummaryDto, val included: List<ArticleResponseDto>?) {
    /**
     * A missing included list reads as empty, giving a topic with no articles.
     */
    val includedSafe: List<ArticleResponseDto> get() = included.orEmpty()

    data class SummaryDto(val leadText: String?)
}

/** The digest as a stored topic holding its articles; the caller gives it its key and eTag. */
fun WelveRixResponseDto.asDbo(sectionId: String, isMovers: Boolean, defaultImageUrl: String): NewsTopicDbo =
    NewsTopicDbo().apply {
        // isMovers is passed to every article, so a movers digest styles all of them alike. key
        // and eTag keep their defaults.
        articles = includedSafe.map { it.data.asDbo(sectionId, isMovers) }.toRealmList()
    }
