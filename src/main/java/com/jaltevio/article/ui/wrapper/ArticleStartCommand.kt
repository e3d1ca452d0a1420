/*
 * Chooses between starting a pager over optional article ids and starting a single article.
 */
package com.jaltevio.article.ui.wrapper

sealed class ArticleStartCommand {
    data class StartArticlePager(
        val articlesIds: List<String>?
    ) : ArticleStartCommand()

    data object StartSingleArticle : ArticleStartCommand()
}
