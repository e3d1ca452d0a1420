/*
 * Lists the events the topic fragment emits. TopicViewModel's mapEventToState turns each one into
 * the matching TopicPageAction, and only the teaser and tag clicks get a gate decision added.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.ArticleUi
import teaser.TeaserArticleClick

sealed class TopicEvent {
    data class TeaserClicked(val teaserArticleClick: TeaserArticleClick) : TopicEvent()
    data class SavedArticleClicked(val teaserArticleClick: TeaserArticleClick) : TopicEvent()
    data class TagClicked(val teaserArticleClick: TeaserArticleClick) : TopicEvent()
    data class CommentsClicked(val teaserArticleClick: TeaserArticleClick) : TopicEvent()
    data class PercentageViewed(val percentage: Int) : TopicEvent()
    data object Pause : TopicEvent()
    data object Resume : TopicEvent()
    data object RemoveAdsClicked : TopicEvent()
    /**
     * force is passed unchanged into the page action's Refresh.
     */
    data class Refresh(val force: Boolean) : TopicEvent()
    data class RequestMantisData(val articles: List<ArticleUi>) : TopicEvent()
}
