/*
 * Declares the topic page's store types on MVIKotlin's Store, with TopicPageAction as the input,
 * State as what the page renders and TopicPageEffect as its one-off output. Lifecycle changes and
 * user gestures come in as actions, and the click actions wrap a TeaserArticleClick. Navigation,
 * dialogs and list notifications go out as effects. RequestMantisData appears on both sides with
 * the same list of ArticleUi. listenToTopicUpdateEvents is a direct call outside the action flow.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import teaser.TeaserArticleClick
import teaser.TeaserItem as TeaserItem2
import com.arkivanov.mvikotlin.core.store.Store

/**
 * Contract for the topic page: the view sends TopicPageAction values, observes State, and receives
 * one-shot TopicPageEffect values.
 */
interface TopicPageViewModel : Store<TopicPageViewModel.TopicPageAction, TopicPageViewModel.State, TopicPageViewModel.TopicPageEffect> {

    /**
     * Only topicKey and the two subscription flags must be supplied: every list, the topic and the
     * error start as null and isLoading starts true, so a new State reads as loading with nothing
     * to show. teaserItems and cachedAdverts both hold teaser.TeaserItem, imported under the alias
     * TeaserItem2.
     */
    data class State(
        val topicKey: String,
        val isSubscriptionRequired: Boolean,
        val isSubscriptionActive: Boolean,
        val teaserItems: List<TeaserItem2>? = null,
        val currentTopic: Topic? = null,
        val error: Throwable? = null,
        val cachedAdverts: List<TeaserItem2>? = null,
        val isLoading: Boolean = true
    )

    sealed class TopicPageEffect {
        data class ShowSavedArticleSnackbar(val showSavedArticle: Boolean) : TopicPageEffect()
        data class ShowUnVerifyDialog(val email: String) : TopicPageEffect()
        data class OpenTag(val topicKey: String, val tagName: String, val position: Int) : TopicPageEffect()
        /**
         * Carries a position plus a list of article ids, whereas StartSingleArticleDetail below
         * carries one ArticleUi object instead of ids.
         */
        data class StartArticleDetail(val position: Int, val articlesIds: List<String>) : TopicPageEffect()
        data class StartSingleArticleDetail(val position: Int, val articleUi: ArticleUi) : TopicPageEffect()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : TopicPageEffect()
        data class NotifyArticleUpdated(val originalPosition: Int) : TopicPageEffect()
        data class OpenComments(val teaserArticleClick: TeaserArticleClick) : TopicPageEffect()
        data class CommentCountUpdated(val adapterPosition: Int, val commentCount: Int) : TopicPageEffect()
        data class RequestMantisData(val articles: List<ArticleUi>) : TopicPageEffect()
        data object NotifyUserLoggedIn : TopicPageEffect()
        data class ShowLoginDialog(val eventOrigin: SsoEventOrigin) : TopicPageEffect()
        /**
         * Sends loading as a one-off signal, kept apart from the isLoading field in State.
         */
        data class ShowSpinner(val isLoading: Boolean) : TopicPageEffect()
        /**
         * Both fields are nullable, so a receiver must cope with a missing URL or name.
         */
        data class StartPuzzleArticle(val puzzleUrl: String?, val puzzleName: String?) : TopicPageEffect()
    }

    sealed class TopicPageAction {
        data object Destroy : TopicPageAction()
        data object Pause : TopicPageAction()
        data object Resume : TopicPageAction()
        data class TopicUpdated(val isLoading: Boolean) : TopicPageAction()
        data class CommentsClicked(val teaserArticleClick: TeaserArticleClick) : TopicPageAction()
        data class SavedArticleClicked(val teaserArticleClick: TeaserArticleClick) : TopicPageAction()
        /**
         * TagClicked and TeaserClicked each carry their own isSubscriptionRequired flag alongside
         * the click, next to the flag of the same name in State.
         */
        data class TagClicked(
            val teaserArticleClick: TeaserArticleClick,
            val isSubscriptionRequired: Boolean
        ) : TopicPageAction()
        data class TeaserClicked(
            val teaserArticleClick: TeaserArticleClick,
            val isSubscriptionRequired: Boolean
        ) : TopicPageAction()
        data object RemoveAdsClicked : TopicPageAction()
        data class PercentageViewed(val percentage: Int) : TopicPageAction()
        data class RefreshAfterSubscription(val isSubscriptionActive: Boolean) : TopicPageAction()
        data class Refresh(val force: Boolean) : TopicPageAction()
        data class RequestMantisData(val articles: List<ArticleUi>) : TopicPageAction()
    }

    /**
     * Starts following the app's topic and subscription updates, so the page reloads when they
     * change; dispose stops it.
     */
    fun listenToTopicUpdateEvents()
}
