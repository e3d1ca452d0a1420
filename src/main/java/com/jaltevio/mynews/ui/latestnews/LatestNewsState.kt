/*
 * Defines the closed set of screen states for the latest news list, with data-free markers for the
 * phases that carry no data and data classes for loaded teasers, refresh results and failures.
 */
package com.jaltevio.mynews.ui.latestnews

import teaser.TeaserItem

sealed class LatestNewsState {
    data object Init : LatestNewsState()
    data object Loading : LatestNewsState()
    data object Migrated : LatestNewsState()
    data object NoContent : LatestNewsState()
    data object NoLogged : LatestNewsState()
    data class Content(
        val teasers: List<TeaserItem>,
        val cachedAdverts: List<TeaserItem>,
        val hasSelectedTopics: Boolean
    ) : LatestNewsState()

    data class Error(val error: Throwable) : LatestNewsState()

    /**
     * Carries teasers and adverts like Content but has no topic-selection flag.
     */
    data class RefreshAfterSubscription(
        val teasers: List<TeaserItem>,
        val cachedAdverts: List<TeaserItem>
    ) : LatestNewsState()
}
