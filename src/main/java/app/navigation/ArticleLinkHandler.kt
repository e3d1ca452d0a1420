/*
 * Sorts a tapped link into an in-app article request or an external link and announces the result
 * as an analytics event.
 */
package app.navigation

import app.article2.ArticleUrl
import app.checks.DomainChecker
import events.AnalyticsEvent
import events.AnalyticsEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Where a tapped link goes: an article of the edition's own site opens in the app, any other link
 * leaves it. The open article wrapper follows the request.
 */
object ArticleLinkHandler {
    fun handle(domainChecker: DomainChecker, articleUrl: ArticleUrl, url: String, referrer: String) {
        // A link needs both an article id and an allowed host; an allowed-domain link without an
        // id counts as external.
        val event = if (articleUrl.hasArticleId() && domainChecker.isAllowedHost(articleUrl.getDomain(), true, emptyList())) {
            AnalyticsEvent.ArticleRequested(url, articleUrl.getArticleId(), referrer)
        } else {
            AnalyticsEvent.ExternalLinkOpened(url)
        }
        // Emits from a new main-thread scope, so handle returns before the event is delivered.
        CoroutineScope(Dispatchers.Main).launch { AnalyticsEvents.emit(event) }
    }
}
