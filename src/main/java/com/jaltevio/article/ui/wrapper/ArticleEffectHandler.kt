/*
 * Declares the steps for opening an article, following deep links, taking a remotely loaded
 * article, logging analytics and toggling loading. Each call receives its publish or dispatch
 * callbacks and, where needed, a coroutine scope as arguments, rather than the implementation
 * holding them.
 */
package com.jaltevio.article.ui.wrapper

import app.model.ArticleResult
import events.AnalyticsEvent.TrackingEvent
import kotlinx.coroutines.CoroutineScope

interface ArticleEffectHandler {

    fun openArticle(
        publish: (WrapperEvent) -> Unit,
        dispatch: (WrapperCommand) -> Unit,
        deepLinkUrl: String,
        articleId: String,
        scope: CoroutineScope,
        referrer: String,
    )

    /**
     * Unlike openArticle, the article id may be null here, and only publish is passed, not
     * dispatch.
     */
    fun handleDeepLink(
        publish: (WrapperEvent) -> Unit,
        deepLinkUrl: String,
        articleId: String?,
        scope: CoroutineScope,
    )

    /**
     * Takes no coroutine scope; utmParams and referrer default to null when omitted.
     */
    fun onArticleLoadedFromRemote(
        publish: (WrapperEvent) -> Unit,
        dispatch: (WrapperCommand) -> Unit,
        articleResult: ArticleResult,
        utmParams: String? = null,
        referrer: String? = null
    )

    //Log analytics events
    fun trackEvent(
        publish: (WrapperEvent) -> Unit,
        event: TrackingEvent,
        scope: CoroutineScope
    )

    /**
     * Receives no callbacks, unlike every other method here.
     */
    fun setLoading(loading: Boolean)
}
