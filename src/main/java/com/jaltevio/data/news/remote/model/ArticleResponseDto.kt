package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.ParagraphContentDbo
import com.jaltevio.data.news.db.tag.TagDbo
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmInstant

/** One article as the news API sends it; publishedAt is in epoch milliseconds. */
data class ArticleResponseDto(val data: ArticleDataDto) {
    data class ArticleDataDto(
        val id: Long,
        val type: String,
        val headline: String,
        val standfirst: String?,
        val url: String,
        val publishedAt: Long,
        val premium: Boolean,
        val commentsEnabled: Boolean,
        val authors: List<NamedDto>,
        val tags: List<NamedDto>,
        val paragraphs: List<String>,
    )

    data class NamedDto(val id: Long, val name: String)
}

/**
 * The article to store under [sectionId]; a movers digest gives its articles the movers teaser
 * style. The first tag is the primary one.
 */
fun ArticleResponseDto.ArticleDataDto.asDbo(sectionId: String, isMovers: Boolean): ArticleDbo = ArticleDbo().also { article ->
    article.id = id.toString()
    article.type = type
    article.heading = headline
    article.leadText = standfirst
    article.url = url
    article.channel = sectionId
    article.teaserStyle = if (isMovers) "movers" else null
    article.publishedDate = RealmInstant.from(publishedAt / 1000, (publishedAt % 1000).toInt() * 1_000_000)
    article.subscriptionRequired = premium
    article.isCommentingEnabled = commentsEnabled
    article.authors = authors.map { AuthorDbo().apply { authorId = it.id; name = it.name } }.toRealmList()
    article.tags = tags.map { TagDbo().apply { tagId = it.id.toString(); name = it.name } }.toRealmList()
    article.primaryTag = article.tags.firstOrNull()
    article.content = paragraphs.map {
        ContentDbo().apply { type = "paragraph"; paragraphContentDbo = ParagraphContentDbo().apply { body = it } }
    }.toRealmList()
}
