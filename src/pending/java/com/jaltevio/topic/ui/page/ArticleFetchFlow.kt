/*
 * Fetches the articles for a topic key from the executor's article repository and emits the whole
 * list to the collector in one emission.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleFetchFlow(
    private val executor: TopicExecutor,
    private val topicKey: String,
) {

    suspend operator fun invoke(collector: FlowCollector<List<ArticleUi>>) {
        collector.emit(executor.articleRepository.getArticlesByTopic(topicKey))
    }
}
