/*
 * Lists every action the saved-articles view can emit; the view model maps each one to exactly one
 * store intent.
 */
package com.jaltevio.savedarticles.ui

import com.jaltevio.domain.model.ArticleUi

sealed class UserIntent {
    data object TrackSavedArticlesOpened : UserIntent()
    data class RequestMantisData(val articles: List<ArticleUi>) : UserIntent()
    data object LoginStatusUpdated : UserIntent()
    /**
     * Click and removal cases carry an Int position, which the view model forwards unchanged.
     */
    data class ArticleClicked(
        val position: Int,
    ) : UserIntent()

    data object UpdatedFromArticleDetailUserIntent : UserIntent()
    data class CommentClicked(val position: Int) : UserIntent()
    data class TagClicked(val position: Int) : UserIntent()
    data object UndoRemoveSavedArticleUserIntent : UserIntent()
    data class RemoveSavedArticleUserIntent(val position: Int) : UserIntent()
}
