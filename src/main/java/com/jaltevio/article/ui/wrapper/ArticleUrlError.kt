/*
 * Tells article URL failures apart: no URL, a malformed URL kept as text, or any other throwable.
 */
package com.jaltevio.article.ui.wrapper

sealed class ArticleUrlError {
    object MissingUrl: ArticleUrlError()

    data class InvalidUrl(val url: String) : ArticleUrlError()

    data class Unknown(val throwable: Throwable) : ArticleUrlError()
}
