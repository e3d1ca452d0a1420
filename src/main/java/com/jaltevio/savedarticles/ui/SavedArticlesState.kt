/*
 * Models the saved-articles screen as one of five states: unauthenticated, empty, loading, failed
 * with a throwable, or showing a list of teaser items.
 */
package com.jaltevio.savedarticles.ui

import teaser.TeaserItem as TeaserItem2

sealed class SavedArticlesState {
    data object UnauthenticatedState : SavedArticlesState() {
        override fun toString(): String {
            return "Unauthenticated"
        }
    }

    data object EmptyState : SavedArticlesState() {
        override fun toString(): String {
            return "Empty"
        }
    }

    data object SavedLoadingState : SavedArticlesState() {
        override fun toString(): String {
            return "Loading"
        }
    }

    /**
     * ErrorState and ContentState are plain classes, so two instances with equal fields still
     * compare unequal and print with the default toString.
     */
    class ErrorState(val t: Throwable) : SavedArticlesState()

    class ContentState(
        val savedArticles: List<TeaserItem2>,
        val isInArticleDetail: Boolean = false,
    ) : SavedArticlesState()
}
