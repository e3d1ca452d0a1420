/*
 * Turns TopicPageListener callbacks into named analytics events, all through the private track
 * helper. That helper reads the delegated consentFlag on every call and drops the event when the
 * flag is unset; nothing is queued for later. Each callback's arguments become string-keyed event
 * data, so renaming a key changes what the analytics side receives.
 */
package analytics2

import analytics.AnalyticsService
import analytics3.TopicPageListener
import consent.ConsentAware
import privacy.ConsentGate

/** The article screen's analytics: articles opened from links, and what failed on the way. Nothing is sent without consent. */
internal class ArticleLinkAnalytics(
    private val analyticsService: AnalyticsService,
    consent: ConsentGate,
) : TopicPageListener, ConsentAware by consent {

    /**
     * Pairs become a map in argument order. Null values, such as a missing status code, stay in
     * the map as null entries.
     */
    private fun track(event: String, vararg data: Pair<String, Any?>) {
        if (consentFlag.get()) analyticsService.trackEvent(event, data.toMap())
    }

    override fun onArticleError(articleId: String, throwable: Throwable, httpStatusCode: Int?) =
        track("article error", "article_id" to articleId, "error" to throwable.message, "status" to httpStatusCode)

    /**
     * Both error callbacks share this event name and differ only in the key they use: error or
     * status.
     */
    override fun onError(error: String) = track("article link error", "error" to error)

    override fun onErrorCode(errorCode: Int) = track("article link error", "status" to errorCode)

    override fun onComplete() = track("article link opened")

    override fun trackPuzzleOpened(puzzleName: String?) = track("puzzle opened", "name" to puzzleName)

    override suspend fun onUrlClick(url: String) = track("external link opened", "url" to url)

    override fun onArticleClick(articleId: String, url: String?) = track("article link clicked", "article_id" to articleId, "url" to url)

    override fun onTopicClick(topicName: String, orderInParent: Int) = track("topic clicked", "topic" to topicName, "position" to orderInParent)

    override fun onHeadingClick(heading: String) = track("heading clicked", "heading" to heading)

    override fun onArticleViewed(articleId: String) = track("article viewed", "article_id" to articleId)

    override fun onRefresh() = track("article refreshed")

    /**
     * Only the article id is sent; the token never enters the event data.
     */
    override fun onAuthToken(token: String, articleId: String) = track("article token received", "article_id" to articleId)

    override fun onSignIn() = track("article sign in")
}
