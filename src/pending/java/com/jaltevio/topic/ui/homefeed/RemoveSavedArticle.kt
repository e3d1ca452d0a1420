/*
 * Removes one saved article by wrapping its id in a single-item list.
 */
package com.jaltevio.topic.ui.homefeed

private suspend fun HomeFeedExecutor.removeSavedArticle(articleId: String) {
    savedArticlesRepository.removeArticles(listOf(articleId))
}
