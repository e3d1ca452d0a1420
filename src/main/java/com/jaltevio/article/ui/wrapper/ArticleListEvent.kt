/*
 * Declares the closed set of article list events. Cases with no data are singletons, and the data
 * classes compare by their fields.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

sealed class ArticleListEvent {

    data class ArticleSelected(
        val articleUi: ArticleUi,
        val isDarkTheme: Boolean
    ) : ArticleListEvent()

    data object ArticleSwiped : ArticleListEvent()

    data object RetryRequest : ArticleListEvent()

    data class SetCurrentPagerPosition(
        val currentPagerPosition: Int
    ) : ArticleListEvent()

    data object TrackPaywallSubscribePressed : ArticleListEvent()
    data object TrackPaywallDismissed : ArticleListEvent()
    /**
     * `count` is nullable, so this event can be built without a count.
     */
    data class TrackPaywallDisplayed(
        val count: Int?
    ) : ArticleListEvent()
}
