/*
 * Reports article page events to the analytics service with a full parameter set describing the
 * article, built once when the tracker is constructed. Each page callback does one of three
 * things: sends a fixed event name with those parameters, forwards a bookmark event to the section
 * listener, or does nothing. Session callbacks are handed to NoOpTracker. Every event sent by one
 * instance carries the same parameter map.
 */
package analytics.article

import analytics3.ArticleAnalyticsData
import analytics3.ArticlePageView
import analytics.tracking.ArticleSessionListener
import analytics.tracking.ScrollPercentage
import analytics3.SectionListener
import analytics.AnalyticsService
import analytics.format.AnalyticsFormatters
import pagetype.PageType

class ConsentedArticleTracker(
    private val analyticsService: AnalyticsService,
    private val bookmarkArticleAnalytics: SectionListener,
    val analyticsData: ArticleAnalyticsData,
    val pageScreenType: PageType
) : ArticlePageView, ArticleSessionListener {

    /**
     * Session callbacks delegate to this object, so they have no effect.
     */
    private val noOpListener = NoOpTracker

    /**
     * Computed in the property initializer, so buildAnalyticsParams runs once per instance and
     * every event reuses this map. The page type key comes first and the article fields follow.
     */
    private val baseParams: Map<String, Any?> = buildMap {
        put("page/screen type", pageScreenType.toAnalyticsName())
        putAll(buildAnalyticsParams(analyticsData))
    }

    /**
     * Optional fields stay in the map as null entries rather than being left out; a null url gives
     * a null "page URL path". Lists are joined with a pipe, so authors [A, B] become "A|B". The
     * article type is prefixed, so type "news" becomes "article:news".
     */
    private fun buildAnalyticsParams(analyticsData: ArticleAnalyticsData): Map<String, Any?> = mutableMapOf(
        "article ID" to analyticsData.articleId,
        "article type" to "article:${analyticsData.articleType}",
        "article subtype" to analyticsData.articleSubtype,
        "page URL path" to analyticsData.url?.let { AnalyticsFormatters.toUrlPath(it) },
        "headline" to analyticsData.headline,
        "author name" to analyticsData.authors.joinToString("|"),
        "original publication date" to AnalyticsFormatters.formatDate(analyticsData.publishDate),
        "original publication time" to AnalyticsFormatters.formatTime(analyticsData.publishDate),
        "primary tag" to analyticsData.primaryTag,
        "all tags" to analyticsData.allTags.joinToString("|"),
        "article comments enabled" to analyticsData.isCommentsEnabled,
        "premium subscription" to AnalyticsFormatters.formatBoolean(analyticsData.premiumSubscription),
        "contains affiliate links" to AnalyticsFormatters.formatBoolean(analyticsData.containsAffiliateLinks)
    ).apply {
        // The UTM keys appear only when utmParams is present, and then all three are put, whatever
        // their values.
        analyticsData.utmParams?.let { utmParams ->
            put("utm_source", utmParams.utmSource)
            put("utm_medium", utmParams.utmMedium)
            put("utm_campaign", utmParams.utmCampaign)
        }
        // Unlike the fields above, the referrer key is absent, not null, when there is no
        // referrer.
        analyticsData.referrer?.let { referrer ->
            put("referrer", referrer)
        }
    }

    override fun onSessionStart() = noOpListener.onSessionStart()
    override fun onSessionEnd() = noOpListener.onSessionEnd()

    /**
     * These three lifecycle callbacks report to the bookmark listener with the fixed section name
     * "article" instead of going to the analytics service.
     */
    override fun onStart() = bookmarkArticleAnalytics.trackBookmarkTapped("article")
    override fun onStop() = bookmarkArticleAnalytics.trackBookmarkRemoved("article")
    override fun onResume() = bookmarkArticleAnalytics.trackBookmarked("article")

    override fun onPageLeft() { /* no-op */ }
    /**
     * Each of these callbacks sends one event with the shared article parameters, under a name
     * fixed per callback.
     */
    override fun onError() = analyticsService.trackEvent("listened to article", baseParams)
    override fun onRetry() = analyticsService.trackEvent("whatsapp tapped", baseParams)
    override fun onPause() = analyticsService.trackEvent("article shared", baseParams)
    override fun onClose() = analyticsService.trackEvent("comments opened", baseParams)
    override fun onLoaded() = analyticsService.trackEvent("whatsapp displayed", baseParams)

    override fun trackPageViewed() = analyticsService.trackEvent("page viewed", baseParams)

    /**
     * Only the six listed thresholds send an event, each under its own name; for example
     * SCROLL_50_PERCENT sends "article scrolled 50%". Any other ScrollPercentage value falls to
     * the else branch and is ignored.
     */
    override fun onScrollPercentage(percentage: ScrollPercentage) = when (percentage) {
        ScrollPercentage.SCROLL_1_PERCENT -> analyticsService.trackEvent("article scrolled 1%", baseParams)
        ScrollPercentage.SCROLL_25_PERCENT -> analyticsService.trackEvent("article scrolled 25%", baseParams)
        ScrollPercentage.SCROLL_50_PERCENT -> analyticsService.trackEvent("article scrolled 50%", baseParams)
        ScrollPercentage.SCROLL_75_PERCENT -> analyticsService.trackEvent("article scrolled 75%", baseParams)
        ScrollPercentage.SCROLL_90_PERCENT -> analyticsService.trackEvent("article scrolled 90%", baseParams)
        ScrollPercentage.SCROLL_100_PERCENT -> analyticsService.trackEvent("article scrolled 100%", baseParams)
        else -> Unit
    }
}
