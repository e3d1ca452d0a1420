/*
 * Defines a closed set of event values, each either a singleton object or a data class carrying an
 * Int or a TeaserArticleClick, so a `when` over them can be exhaustive.
 */
package com.jaltevio.mynews.ui.latestnews

import teaser.TeaserArticleClick

sealed class LatestNewsEvent {
    data object Init: LatestNewsEvent()

    /**
     * Data class equality compares the payload, so two Refresh events with the same Int are equal.
     */
    data class Refresh(val analyticsEvent: Int): LatestNewsEvent()

    data class OpenEdit(val analyticsEvent: Int): LatestNewsEvent()

    data object Resume: LatestNewsEvent()

    data object Pause: LatestNewsEvent()

    data object Destroy: LatestNewsEvent()

    /**
     * These four click events carry the same TeaserArticleClick payload and differ only by their
     * type.
     */
    data class CommentsClicked(val teaserArticleClick: TeaserArticleClick): LatestNewsEvent()

    data class TeaserClicked(val teaserArticleClick: TeaserArticleClick): LatestNewsEvent()

    data class TagClicked(val teaserArticleClick: TeaserArticleClick): LatestNewsEvent()

    data class SavedArticleClicked(val teaserArticleClick: TeaserArticleClick): LatestNewsEvent()

    data object RemoveAdsClicked: LatestNewsEvent()

    data object ShowContent : LatestNewsEvent()

    data object MigratedSecondaryClicked : LatestNewsEvent()
}
