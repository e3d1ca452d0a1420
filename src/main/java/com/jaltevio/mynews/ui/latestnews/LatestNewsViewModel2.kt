/*
 * Declares the contract for the latest-news screen's store. It binds an MVIKotlin Store to this
 * file's types: Action is what the view sends in through accept, State2 is the state it observes,
 * and Effect is a one-shot label. Teaser and advert lists reach the view only through State2.
 */
package com.jaltevio.mynews.ui.latestnews

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import teaser.TeaserArticleClick
import teaser.TeaserItem as TeaserItem2
import com.arkivanov.mvikotlin.core.store.Store

/**
 * Because the interface extends Store, implementers also supply the store's own members, such as
 * accept, states, labels and dispose, alongside listenToUpdateEvents.
 */
interface LatestNewsViewModel2 : Store<LatestNewsViewModel2.Action, LatestNewsViewModel2.State2, LatestNewsViewModel2.Effect> {

    /**
     * Every user or lifecycle input arrives as one of these subclasses. The data objects carry no
     * payload, so each such action is a single shared instance.
     */
    sealed class Action {
        data object Init : Action()
        data class Refresh(val analyticsEvent: Int) : Action()
        /**
         * The subscription flag travels with the click, so the store decides from the action
         * itself and not from its current state.
         */
        data class TeaserClicked(val teaserArticleClick: TeaserArticleClick, val isSubscriptionRequired: Boolean) : Action()
        data class SavedArticleClicked(val teaserArticleClick: TeaserArticleClick) : Action()
        data class CommentsClicked(val teaserArticleClick: TeaserArticleClick) : Action()
        data class TagClicked(val teaserArticleClick: TeaserArticleClick, val isSubscriptionRequired: Boolean) : Action()
        data object RefreshAfterSubscription : Action()
        data class OpenEdit(val analyticsEvent: Int) : Action()
        data object RemoveAdsClicked : Action()
        data object Resume: Action()
        data object Pause: Action()
        data object ShowContent: Action()
        data object Destroy: Action()
        data class RequestMantisData(val articles: List<ArticleUi>) : Action()
        data object Migrate : Action()
    }

    /**
     * The two lists on the base class default to empty. Only Content passes values up, so reading
     * teasers or cachedAdverts on any other state returns an empty list.
     */
    sealed class State2(
        val teasers: List<TeaserItem2> = emptyList(),
        val cachedAdverts: List<TeaserItem2> = emptyList()) {
        data object Default: State2()
        data object Init: State2()
        data object Loading: State2()
        data object NoContent: State2()
        data object MigratedUser: State2()
        data class Error(val error: Throwable): State2()
        /**
         * teaserList is forwarded as teasers and advertList as cachedAdverts, so both names refer
         * to the same lists.
         */
        data class Content(val teaserList: List<TeaserItem2>, val advertList: List<TeaserItem2>): State2(teaserList, advertList)
    }

   /**
    * Starts following the app-wide update events; dispose stops it.
    */
   fun listenToUpdateEvents()

    /**
     * These labels describe one-time navigation or UI events. They are kept out of State2, so they
     * are not part of the state the view observes.
     */
    sealed class Effect {
        data class StartArticleDetail(val teaserArticlePosition: Int, val articlesIds: List<String>): Effect()
        data class ShowSavedArticleSnackbar(val showSavedArticle: Boolean): Effect()
        data class OpenComments(val teaserArticleClick: TeaserArticleClick): Effect()
        data object OpenEdit: Effect()
        data class ShowUnVerifyDialog(val email:String): Effect()
        data class OpenSubscription(val trigger: SubscriptionTrigger): Effect()
        data class OpenTag(val topicKey: String, val tagName: String, val position: Int): Effect()
        data class CommentCountUpdated(val adapterPosition: Int, val commentCount: Int) : Effect()
        data class NotifyArticleUpdated(val originalPosition: Int) : Effect()

        /***
        Effect showing the login dialog.
         */
        data class ShowLoginDialog(val eventOrigin: SsoEventOrigin) : Effect()
    }
}
