package com.jaltevio.welverix.ui

import articles.ArticleItem

/**
 * The reducer maps these messages one-to-one onto WelveRixStore.State2.
 */
sealed class ListState {
    data object Empty : ListState()
    data object Loading : ListState()
    class Success(val articles: List<ArticleItem>) : ListState()
    class Error(val t: Throwable) : ListState()
}
