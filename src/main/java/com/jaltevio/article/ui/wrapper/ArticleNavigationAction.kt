/*
 * Declares a sealed hierarchy with exactly two navigation cases.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

sealed class ArticleNavigationAction {

    /**
     * The private constructor stops code outside this class from creating instances directly.
     */
    data class SetCurrentTopic private constructor(
        val topic: Topic
    ) : ArticleNavigationAction()

    /**
     * `utmParams` cannot be read from outside, but it still takes part in equals, hashCode and
     * toString.
     */
    data class SetCurrentArticle(
        val articleUi: ArticleUi,
        private val utmParams: String?
    ) : ArticleNavigationAction()
}
