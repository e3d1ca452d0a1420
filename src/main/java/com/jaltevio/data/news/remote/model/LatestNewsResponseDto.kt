/*
 * Converts the latest-news response into a LatestNewsTopicDbo, storing every article under the
 * given section without movers styling.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import io.realm.kotlin.ext.toRealmList

/** The latest news: every section's newest articles, newest first. */
data class LatestNewsResponseDto(val articles: List<ArticleResponseDto>)

fun LatestNewsResponseDto.asDbo(sectionId: String): LatestNewsTopicDbo =
    LatestNewsTopicDbo().apply { articles = this@asDbo.articles.map { it.data.asDbo(sectionId, false) }.toRealmList() }
