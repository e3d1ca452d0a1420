/*
 * Holds the reading history screen's UI state: loading and failure flags, plus article rows
 * grouped under string keys, each row carrying preformatted update times.
 */
package com.jaltevio.ixtetro.ui

data class ArticleReadingHistoryState(
    val isLoading: Boolean = false,
    val isLoadingFailure: Boolean = false,
    val articlesMap: Map<String, List<ArticleItem>> = emptyMap()
) {
    data class ArticleItem(
        val articleId: String,
        val articleHeadline: String,
        val updateAtGroupFormatted: String,
        val updateAtFormatted: String
    )

    companion object
}
