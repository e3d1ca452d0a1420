package article

import analytics3.ArticleAnalyticsData
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.UtmParams
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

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
        publisherName = articleUi.publisherName,
        analyticsType = articleUi.analyticsType,
        analyticsSubtype = articleUi.analyticsSubtype,
        canonicalUrl = articleUi.canonicalUrl,
        shareUrl = articleUi.shareUrl ?: "",
        heading = articleUi.heading,
        authors = articleUi.authors.map { it.name },
        topic = articleUi.topic,
        contentPublishDate = articleUi.contentPublishDate.epochMillisToDateTime(),
        primaryTag = articleUi.primaryTag?.name,
        tags = articleUi.tags.map { it.name },
        commentsEnabled = articleUi.commentsEnabled,
        paywallStatus = articleUi.paywallStatus,
        containsAffiliateLinks = articleUi.containsAffiliateLinks,
        utmData = utmParams,
        referrer = referrer
    )
}
