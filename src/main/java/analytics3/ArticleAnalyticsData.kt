/*
 * Holds the article metadata passed to article analytics views. Subtype, url, headline,
 * primaryTag, utmParams and referrer are nullable, so an article can lack them, and the tag and
 * author lists may be empty.
 */
package analytics3

import com.jaltevio.domain.model.UtmParams
import java.time.LocalDateTime

data class ArticleAnalyticsData(
        val articleId: String,
        val articleTitle: String,
        val articleType: String,
        val articleSubtype: String?,
        val url: String?,
        val shareUrl: String,
        val headline: String?,
        val authors: List<String>,
        val topicKey: String,
        val publishDate: LocalDateTime,
        val primaryTag: String?,
        val allTags: List<String>,
        val isCommentsEnabled: Boolean,
        val premiumSubscription: Boolean,
        val containsAffiliateLinks: Boolean,
        val utmParams: UtmParams?,
        val referrer: String?
)
