/*
 * Declares the contract of the home feed's MVIKotlin store. The view sends HomeFeedIntent values
 * in and observes State. HomeFeedEffect values come out as labels, MVIKotlin's one-time events,
 * for navigation, dialogs and snackbars that should not persist in State. Intents cover teaser and
 * tag clicks, lifecycle changes, refreshes and subscription changes.
 */
package com.jaltevio.topic.ui.homefeed

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import feed.FeedPlacementType
import feed.HomeFeedItem
import com.arkivanov.mvikotlin.core.store.Store
import teaser.TeaserArticleClick
import teaser.TeaserItem as TeaserItem2

interface HomeFeedStore : Store<HomeFeedStore.HomeFeedIntent, HomeFeedStore.State, HomeFeedStore.HomeFeedEffect> {
    /**
     * Intents without a payload are data objects, so each has a single instance that can be
     * matched directly and prints its own name.
     */
    sealed class HomeFeedIntent {
        data class TeaserClicked(
            val teaserArticleClick: TeaserArticleClick,
            val isSubscriptionRequired: Boolean
        ) : HomeFeedIntent()

        data class TagClicked(val teaserArticleClick: TeaserArticleClick, val isSubscriptionRequired: Boolean) :
            HomeFeedIntent()

        data class CommentsClicked(val teaserArticleClick: TeaserArticleClick) : HomeFeedIntent()
        data class SavedArticleClicked(val teaserArticleClick: TeaserArticleClick) : HomeFeedIntent()
        data object LoadTopicsIntent : HomeFeedIntent()
        data class TrackHeaderDisplayed(val topicKey: String) : HomeFeedIntent()
        data class ContinueToTopicClicked(val topicKey: String, val topicName: String, val position: Int) :
            HomeFeedIntent()
        data object Refresh : HomeFeedIntent()
        /**
         * This shares its name and payload with the effect RequestMantisData, but the two are
         * separate types, so a when branch on one sealed class never matches the other.
         */
        data class RequestMantisData(val articles: List<ArticleUi>) : HomeFeedIntent()
        data class RefreshAfterSubscription(val active: Boolean, val trigger: SubscriptionTrigger) : HomeFeedIntent()
        data object RemoveAdsClicked : HomeFeedIntent()
        data class InFeedPlacementDismissed(val type: FeedPlacementType) : HomeFeedIntent()
        data object Destroy : HomeFeedIntent()
        data object Pause : HomeFeedIntent()
        data object Resume : HomeFeedIntent()
        data class OpenAuthFlow(val ssoEventOrigin: SsoEventOrigin) : HomeFeedIntent()
    }

    /**
     * These are emitted as labels, not kept in State, so a view that subscribes after an effect
     * was published does not receive it.
     */
    sealed class HomeFeedEffect {
        data class RequestMantisData(val articles: List<ArticleUi>) : HomeFeedEffect()
        data class OpenComments(val teaserArticleClick: TeaserArticleClick) : HomeFeedEffect()
        data class OpenTag(val topicKey: String, val tagName: String, val position: Int) : HomeFeedEffect()
        data class ShowLoginDialog(val eventOrigin: SsoEventOrigin) : HomeFeedEffect()
        data class ShowUnVerifyDialog(val email: String) : HomeFeedEffect()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : HomeFeedEffect()
        data class OpenArticleDetail(val position: Int, val articlesIds: List<String>) : HomeFeedEffect()
        data class NotifyArticleUpdated(val originalPosition: Int) : HomeFeedEffect()
        data class StartSingleTopic(val topicKey: String, val topicName: String, val position: Int) : HomeFeedEffect()
        data class ShowSavedArticleSnackbar(val showSavedArticle: Boolean) : HomeFeedEffect()
    }

    /**
     * Only isSubscriptionActive lacks a default, so a new State starts loading, with no error and
     * all three lists null. A null list therefore differs from an empty one.
     */
    data class State(
        val isSubscriptionActive: Boolean,
        val homeFeedItems: List<HomeFeedItem>? = null,
        val teaserItems: List<TeaserItem2>? = null,
        val cachedAdverts: List<TeaserItem2>? = null,
        val isLoading: Boolean = true,
        val error: Throwable? = null
    )

    /** Follows the app events that reload the feed, until the store is disposed. */
    fun listenToUpdateEvents()
}
