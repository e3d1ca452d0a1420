package com.jaltevio.article.ui.wrapper

import analytics.AnalyticsEvents.TrackingEvent
import result.ArticleResult
import uq.p0_2

interface ArticleEffectHandler {

    /**
     * Effects go out through publish and navigation through dispatch; work runs in the given
     * scope.
     */
    fun openArticle(
        publish: (ArticleScreenEffect) -> Unit,
        dispatch: (ArticleNavigationAction) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: p0_2,
        referrer: String,
    )

    fun handleDeepLink(
        publish: (ArticleScreenEffect) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: p0_2,
    )

    /**
     * utmParams and referrer default to null, so callers may leave them out.
     */
    fun onArticleLoadedFromRemote(
        publish: (ArticleScreenEffect) -> Unit,
        dispatch: (ArticleNavigationAction) -> Unit,
        articleResult: ArticleResult,
        utmParams: String? = null,
        referrer: String? = null
    )

    //Log analytics events
    fun trackEvent(
        publish: (ArticleScreenEffect) -> Unit,
        event: TrackingEvent,
        scope: p0_2
    )

    /**
     * Toggles the loading state for article requests.
     */
    fun setLoading(loading: Boolean)
}
