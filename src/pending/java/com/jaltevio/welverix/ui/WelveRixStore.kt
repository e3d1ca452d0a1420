package com.jaltevio.welverix.ui

import articles.ArticleItem
import com.jaltevio.domain.model.ArticleUi
import com.arkivanov.mvikotlin.core.store.Store

/**
 * Contract of an MVIKotlin store: UI intents come in, one of four screen states is exposed, and
 * labels carry one-off events out.
 */
interface WelveRixStore : Store<Intent2, State2, Label> {
    sealed class Intent2 {
        data class ArticleClicked(val position: Int) : Intent2()
        data class SavedArticleClicked(val articleUi: ArticleUi, val position: Int) : Intent2()
        data object RefreshData : Intent2()
        data class TagClicked(val articleUi: ArticleUi) : Intent2()
        data class CommentClicked(val position: Int) : Intent2()
    }

    /**
     * Built only by the reducer, which turns each ListState message into the matching state.
     */
    sealed class State2 {
        data object Loading : State2()
        data object Empty : State2()
        class Loaded(val articles: List<ArticleItem>) : State2()
        /**
         * The throwable is private, so observers can tell an error happened but cannot read its
         * cause.
         */
        class Error(private val t: Throwable) : State2()
    }

    /**
     * Labels are one-time events for navigation, dialogs, snackbars and list item refreshes. They
     * are not part of the state.
     */
    sealed class Label {
        data class OpenArticle(val position: Int) : Label()
        data class OpenCommentedArticle(val position: Int) : Label()
        data class NotifyItemUpdated(val position: Int) : Label()
        data class ShowArticleSavedSnackBar(val isArticleSaved: Boolean) : Label()
        data object OpenLoginDialog : Label()
        data class OpenTopic(val topicKey: String, val activityTitle: String) : Label()
        data class OpenTag(val topicKey: String, val tagName: String) : Label()
    }
}
