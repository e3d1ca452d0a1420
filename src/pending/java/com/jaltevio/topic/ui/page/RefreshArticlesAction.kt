/*
 * Publishes a RequestMantisDataEffect for the given article list and does nothing else.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.ArticleUi

internal class RefreshArticlesAction(
    private val executor: TopicExecutor,
    private val articles: List<ArticleUi>,
) {

    suspend operator fun invoke() {
        executor.publish(TopicPageEffect.RequestMantisDataEffect(articles))
    }
}
