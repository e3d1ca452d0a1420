/*
 * Defines the closed set of events the home feed can receive: teaser, saved-article, tag, comment
 * and topic clicks, a data request for a list of articles, auth and ad-removal requests, placement
 * dismissal, refresh, header tracking, and resume or pause.
 */
package com.jaltevio.topic.ui.homefeed

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import teaser.TeaserArticleClick
import feed.FeedPlacementType

/**
 * Because the class is sealed, every subclass is declared here, so a when over an action can cover
 * all cases without an else branch.
 */
sealed class HomeFeedAction {

    data class TeaserClicked(val teaserArticleClick: TeaserArticleClick) : HomeFeedAction()

    data class SavedArticleClicked(
        val teaserArticleClick: TeaserArticleClick
    ) : HomeFeedAction()

    data class TagClicked(val teaserArticleClick: TeaserArticleClick) : HomeFeedAction()

    data class CommentsClicked(val teaserArticleClick: TeaserArticleClick) : HomeFeedAction()

    data class RequestMantisData(val articles: List<ArticleUi>) : HomeFeedAction()

    data class ContinueToTopicClicked(
        val topicKey: String,
        val topicName: String,
        val position: Int
    ) : HomeFeedAction()

    data class OpenAuthFlow(val ssoEventOrigin: SsoEventOrigin) : HomeFeedAction()

    data class InFeedPlacementDismissed(
        val type: FeedPlacementType
    ) : HomeFeedAction()

    /**
     * Cases with no payload are data objects, so each has a single instance and prints its name in
     * toString.
     */
    data object RemoveAdsClicked : HomeFeedAction()
    data object Refresh : HomeFeedAction()

    data class TrackHeaderDisplayed(val topicKey: String) : HomeFeedAction()

    data object Resume : HomeFeedAction()
    data object Pause : HomeFeedAction()
}
