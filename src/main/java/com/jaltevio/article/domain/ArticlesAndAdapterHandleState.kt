/*
 * Result of loading articles: either the articles together with the pager handle built for them,
 * or a failure with an optional cause.
 */
package com.jaltevio.article.domain

import com.jaltevio.article.ui.wrapper.ArticlePagerHandle
import com.jaltevio.domain.model.ArticleUi

sealed class ArticlesAndAdapterHandleState {
    data class Success(
        val articles: List<ArticleUi>,
        val adapterHandle: ArticlePagerHandle,
    ) : ArticlesAndAdapterHandleState()

    data class Fail(
        val reason: Throwable?,
    ) : ArticlesAndAdapterHandleState()
}
