package article

import analytics3.ArticleAnalyticsData
import app.author.toDomain
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.UtmParams
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import tags.toTag

/**
 * Convert epoch milliseconds to LocalDateTime in UTC.
 *
 * @return LocalDateTime in UTC timezone
 */
private fun Long.epochMillisToDateTime(): LocalDateTime {
    // The publish date is fixed to UTC, so the result does not depend on the device time zone.
    return LocalDateTime.ofInstant(
        Instant.ofEpochMilli(this),
        ZoneId.of("UTC")
    )
}

/**
 * Converts an ArticleUi to ArticleAnalyticsData.
 *
 * @param articleUi The article UI model
 * @param utmParams Optional UTM parameters to include
 * @param referrer Optional referrer string
 * @return ArticleAnalyticsData instance
 */
fun toAnalyticsData(
    articleUi: ArticleUi,
    utmParams: UtmParams? = null,
    referrer: String? = null
): ArticleAnalyticsData {
    // A missing share URL becomes an empty string, while the primary tag stays null when absent.
    return ArticleAnalyticsData(
        articleId = articleUi.articleId,
        articleTitle = articleUi.publisherName,
        articleType = articleUi.analyticsType,
        articleSubtype = articleUi.analyticsSubtype,
        url = articleUi.canonicalUrl,
        shareUrl = articleUi.shareUrl ?: "",
        headline = articleUi.heading,
        authors = articleUi.authors.map { it.name },
        topicKey = articleUi.topic,
        publishDate = articleUi.contentPublishDate.epochMillisToDateTime(),
        primaryTag = articleUi.primaryTag?.name,
        allTags = articleUi.tags.map { it.name },
        isCommentsEnabled = articleUi.commentsEnabled,
        premiumSubscription = articleUi.paywallStatus,
        containsAffiliateLinks = articleUi.containsAffiliateLinks,
        utmParams = utmParams,
        referrer = referrer
    )
}

object ArticleMapper {
    /**
     * The stored article as the screens read it, filed under the topic [sectionSuffix]. Articles
     * keep no image of their own, so [defaultImageUrl] stands for it; commercial content counts as
     * carrying affiliate links. [isPaid] is what its callers work out for the signed-in reader:
     * whether the article is theirs, in their saved articles.
     */
    fun toArticleUi(article: ArticleDbo, sectionSuffix: String?, isPaid: Boolean, defaultImageUrl: String? = null): ArticleUi =
        ArticleUi(
            articleId = article.id,
            publisherName = article.channel.orEmpty(),
            analyticsType = article.type,
            analyticsSubtype = article.subType,
            canonicalUrl = article.url,
            shareUrl = article.url.ifEmpty { null },
            heading = article.heading,
            authors = article.authors.map { it.toDomain() },
            topic = sectionSuffix.orEmpty(),
            contentPublishDate = article.publishedDate.epochSeconds * 1000 + article.publishedDate.nanosecondsOfSecond / 1_000_000,
            primaryTag = article.primaryTag?.toTag(),
            tags = article.tags.map { it.toTag() },
            commentsEnabled = article.isCommentingEnabled,
            paywallStatus = article.subscriptionRequired,
            isSaved = isPaid,
            containsAffiliateLinks = article.commercial != null,
            imageUrl = defaultImageUrl,
            leadText = article.leadText,
            articleStyle = article.articleStyle,
            teaserStyle = article.teaserStyle,
            megaphone = article.megaphone,
            mediaType = article.leadMedia?.type.orEmpty(),
            isSponsored = article.sponsored,
            isAdvertorial = article.advertorial,
            isRead = article.isRead,
        )
}
