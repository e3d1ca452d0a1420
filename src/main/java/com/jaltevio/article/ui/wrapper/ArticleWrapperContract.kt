/*
 * Defines the MVIKotlin store contract for the article wrapper. ArticleAction values are the
 * intents sent into the store, State is what it exposes, and ArticleEffect values are the one-off
 * labels the UI reacts to. State keeps both the loaded articles and the pager handle built over
 * them.
 */
package com.jaltevio.article.ui.wrapper

import errors.ArticleError
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.arkivanov.mvikotlin.core.store.Store

interface ArticleWrapperContract : Store<
    ArticleWrapperContract.ArticleAction,
    ArticleWrapperContract.State,
    ArticleWrapperContract.ArticleEffect
    > {

    // State gives this no default, so whoever builds a State must choose pager or single mode.
    enum class DisplayMode { PAGER, SINGLE }

    sealed class ArticleAction {
        data class ArticleSelected(val articleUi: ArticleUi, val isDarkTheme: Boolean) : ArticleAction()
        data class SetCurrentPagerPosition(val currentPagerPosition: Int) : ArticleAction()
        data class ExternalDeepLinkClicked(val deepLinkUrl: String, val externalDomain: Boolean) : ArticleAction()

        data object ArticleSwiped : ArticleAction()
        data object TrackPaywallSubscribePressed : ArticleAction()
        data object TrackPaywallDismissed : ArticleAction()
        /**
         * The count is nullable, so this action can be sent without a count.
         */
        data class TrackPaywallDisplayed(val count: Int?) : ArticleAction()
        data object RetryRequest : ArticleAction()
    }

    sealed class ArticleEffect {
        data object ShowArticleLoading : ArticleEffect()
        data object HideArticleLoading : ArticleEffect()
        data object ShowLoading : ArticleEffect()
        data object HideLoading : ArticleEffect()
        data object HidePaywall : ArticleEffect()
        data class EnableScrim(val enable: Boolean) : ArticleEffect()
        data class ShowError(val error: ArticleError) : ArticleEffect()
        /**
         * utmParams and referrer are nullable, like the matching optional parameters of
         * onArticleLoadedFromRemote.
         */
        data class OpenInternalLink(val articleUi: ArticleUi, val utmParams: String?, val referrer: String?) : ArticleEffect()
        data class OpenExternalLink(val deepLinkUrl: String) : ArticleEffect()
        data object OpenUserNameDialog : ArticleEffect()
        data object DismissArticle : ArticleEffect()
    }

    // referrer, topicKey, topicName, currentPagerPosition and displayMode have no defaults and
    // must be given. isLoading defaults to true, so a freshly built state counts as loading until
    // something sets it false.
    data class State(
        val articleId: String?= null,
        val utmParams: String?= null,
        val referrer: String,
        val topicKey: String,
        val topicName: String,
        val currentPagerPosition: Int,
        val articleIds: List<String>?= null,
        val articles: List<ArticleUi>?= null,
        val handle: ArticlePagerHandle?= null,
        val articlesLoadingFailed: Boolean = false,
        val isLoading: Boolean = true,

        val articleUi: ArticleUi?= null,
        val currentTopic: Topic?= null,
        val displayMode: DisplayMode
    )
}
