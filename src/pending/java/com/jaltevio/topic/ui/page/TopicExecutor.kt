/*
 * Refreshes a topic page through an MVIKotlin CoroutineExecutor: it reads the topic key and
 * subscription flag from state, refreshes the repository, collects the articles, builds teaser
 * items from them and applies both on the main dispatcher. Saved-article removal only publishes a
 * snackbar effect.
 */
package com.jaltevio.topic.ui.page

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicEffect
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicIntent
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicState
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Failure
import result.Success
import teaser.createTeaserItems

class TopicExecutor :
    CoroutineExecutor<TopicIntent, TopicAction, TopicState, TopicLoadResult, TopicEffect>() {

    /**
     * Stops without any state change when the topic cannot be found. The articles are applied
     * first and the teaser list afterwards, both on main, and the teaser list is built from the
     * same articles.
     */
    private fun refresh(
        getState: () -> TopicState,
        forceRefresh: Boolean,
    ) {
        scope.launch {
            val topicKey = getState().topicKey
            val isSubscriptionActive = getState().isSubscriptionActive
            val topic = topicRepository.getTopic(topicKey)
                ?: return@launch

            topicRepository.refresh(topicKey, forceRefresh)
            // Falls back to an empty list if the articles can't be loaded
            val articlesResult =
                try {
                    // retry(3) re-collects the flow up to three more times after an exception, so
                    // Failure results only after four failed attempts.
                    Success(flow { emitAll(articleFetchFlow(topicKey)) }.retry(3).toList())
                } catch (e: Throwable) {
                    Failure(e)
                }
            val articles =
                when (articlesResult) {
                    is Success -> articlesResult.value
                    is Failure -> listOf()
                }

            withContext(mainContext) {
                refreshArticles(articles)
            }

            val teaserItemList =
                createTeaserItems(
                    articles,
                    flavorConfig,
                    deviceConfig,
                    isSubscriptionActive,
                    topic.title,
                    isInFeedEnabled
                )

            withContext(mainContext) {
                refreshTopicAction(topic, teaserItemList, getState)
            }
        }
    }

    /**
     * Publishes the snackbar with false and performs no repository call.
     */
    private fun removeSavedArticleStep() {
        publish(TopicEffect.ShowSavedArticleSnackbar(showSavedArticle = false))
    }
}
