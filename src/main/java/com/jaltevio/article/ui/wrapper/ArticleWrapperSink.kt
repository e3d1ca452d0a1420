/*
 * Declares the side effects the wrapper can trigger; each one reports its outcome only by calling
 * the given publish function with WrapperEvents.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.CoroutineScope

interface ArticleWrapperSink {
    fun checkNetwork(publish: (WrapperEvent) -> Unit)
    fun publishArticleState(
        publish: (WrapperEvent) -> Unit,
        articleUi: ArticleUi,
        isDarkTheme: Boolean,
        scope: CoroutineScope
    )
}
