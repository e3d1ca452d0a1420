/*
 * Models a single-article response and converts it into the Realm objects the store keeps.
 * ArticleDataDto.asDbo builds the ArticleDbo. It turns each paragraph string into a paragraph
 * ContentDbo and each block into a typed ContentDbo through BlockDto.asDbo, which uses image() for
 * image blocks and gallery items. The topic, latest-news, digest and puzzle mappers and
 * ArticleRequest all go through ArticleDataDto.asDbo, so a change here reaches every stored
 * article.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.EmbeddedContentDbo
import com.jaltevio.data.news.db.content.FactboxContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.ImageContentDbo
import com.jaltevio.data.news.db.content.InstagramContentDbo
import com.jaltevio.data.news.db.content.VideoContentDbo
import com.jaltevio.data.news.db.content.ParagraphContentDbo
import com.jaltevio.data.news.db.tag.TagDbo
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmInstant

/** One article as the news API sends it; publishedAt is in epoch milliseconds. */
data class ArticleResponseDto(val data: ArticleDataDto) {
    /**
     * The numeric id is stored as its decimal string. Authors and tags keep the API's order.
     */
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
        /** The article's lead image, and its blocks after the paragraphs. */
        val lead: BlockDto? = null,
        val blocks: List<BlockDto> = emptyList(),
    )

    /**
     * An author or tag: its numeric id and display name.
     */
    data class NamedDto(val id: Long, val name: String)

    /**
     * A block of an article that is not a paragraph, by its [type]: an image (url, caption,
     * credit), a factbox (title, text, its sponsor's name, kind and url), an Instagram post (id) or
     * an embedded page (url, title), a gallery (title, its images) or a video (its player's id,
     * title, duration in seconds).
     */
    data class BlockDto(
        val type: String,
        val id: String? = null,
        val url: String? = null,
        val title: String? = null,
        val text: String? = null,
        val caption: String? = null,
        val credit: String? = null,
        val sponsor: String? = null,
        val sponsorType: String? = null,
        val images: List<BlockDto> = emptyList(),
        val duration: Int = 0,
    )
}

/**
 * Shared by image blocks and the images of a gallery. A missing url, caption or credit becomes an
 * empty string.
 */
private fun ArticleResponseDto.BlockDto.image() = ImageContentDbo().also {
    it.url = url.orEmpty()
    it.caption = caption.orEmpty()
    it.credit = credit.orEmpty()
}

/** The block as the store keeps it. */
private fun ArticleResponseDto.BlockDto.asDbo(): ContentDbo = ContentDbo().also { content ->
    content.type = type
    // Only the sub-object that matches type is set. An unknown type keeps its type string but
    // leaves every sub-object null, so a reader must branch on type before using one.
    when (type) {
        "image" -> content.imageContentDbo = image()
        "factbox" -> content.factboxContentDbo = FactboxContentDbo(title, text, null, sponsor != null, sponsor, sponsorType, url)
        "instagram" -> content.instagramContentDbo = InstagramContentDbo(id.orEmpty(), "")
        "embed" -> content.embeddedContentDbo = EmbeddedContentDbo(url.orEmpty(), title.orEmpty(), caption.orEmpty())
        "gallery" -> content.galleryContentDbo = GalleryContentDbo(title.orEmpty(), null, images.map { it.image() })
        "video" -> content.videoContentDbo = VideoContentDbo().also {
            // Every video gets subType "jwplayer", and the block's id becomes mediaId.
            it.subType = "jwplayer"
            it.mediaId = id.orEmpty()
            it.title = title.orEmpty()
            it.duration = duration
        }
    }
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
    // A movers digest gives every one of its articles the teaser style "movers". Otherwise
    // teaserStyle stays null.
    article.teaserStyle = if (isMovers) "movers" else null
    // Splits epoch milliseconds into seconds and nanoseconds. For example, 1700000000123 gives
    // 1700000000 seconds and 123 × 1_000_000 = 123000000 nanoseconds.
    article.publishedDate = RealmInstant.from(publishedAt / 1000, (publishedAt % 1000).toInt() * 1_000_000)
    article.subscriptionRequired = premium
    article.isCommentingEnabled = commentsEnabled
    article.authors = authors.map { AuthorDbo().apply { authorId = it.id; name = it.name } }.toRealmList()
    // Tag ids become strings. isSelected and orderIndex keep TagDbo's defaults of false and -1.
    article.tags = tags.map { TagDbo().apply { tagId = it.id.toString(); name = it.name } }.toRealmList()
    // The first stored tag, or null when the article has no tags.
    article.primaryTag = article.tags.firstOrNull()
    // The lead block becomes leadMedia and is not put in content.
    article.leadMedia = lead?.asDbo()
    // Content holds the paragraphs first, then the blocks in order. For example, two paragraphs
    // and one image block give [paragraph, paragraph, image].
    article.content = (paragraphs.map {
        ContentDbo().apply { type = "paragraph"; paragraphContentDbo = ParagraphContentDbo().apply { body = it } }
    } + blocks.map { it.asDbo() }).toRealmList()
}
