/*
 * Turns article ids into a flow of load states that pair the loaded articles with a pager handle.
 * Articles are fetched on the IO dispatcher and wrapped in a Result, so errors become Fail states
 * rather than exceptions. With ads, the load is combined with connectivity and subscription status
 * and the factory builds the pager; otherwise a plain ArticleListPager is used. Each success is
 * stored so the next pager resumes from the last one's position.
 */
package com.jaltevio.article.domain

import com.jaltevio.article.ui.wrapper.ArticleListPager
import com.jaltevio.article.ui.wrapper.ArticlePagerFactory
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import network.NetworkMonitor
import app.data.ArticleDataSource
import app.data.UserSession
import subscription.SubscriptionRepository

class GetArticlesAndAdapterHandleUseCase(
    private val networkMonitor: NetworkMonitor,
    private val subscriptionRepository: SubscriptionRepository,
    private val articleRepository: ArticleDataSource,
    private val configRepository: UserSession,
    private val adapterHandleFactory: ArticlePagerFactory,
    private val ioContext: CoroutineDispatcher,
) {
    /**
     * Computed once at construction, so later session changes do not switch this instance between
     * the two paths in invoke.
     */
    private val hasAds: Boolean =
        configRepository.isVerified && configRepository.userTier > 0

    // We need to save latest value to restore paging adapter state
    private var latestSuccess: ArticlesAndAdapterHandleState.Success? = null

    /**
     * Emits exactly one Result: a failure for null or empty ids, an empty repository answer or any
     * thrown error, otherwise the loaded list.
     */
    private fun getArticlesFlow(articlesIds: List<String>?) =
        flow {
            if (articlesIds.isNullOrEmpty()) {
                emit(Result.failure(Exception("Article ids list is null or empty")))
                return@flow
            }

            try {
                val articles = articleRepository.getArticlesById(articlesIds)

                if (articles.isEmpty()) {
                    emit(Result.failure(Exception("Article list is empty")))
                    return@flow
                }

                emit(Result.success(articles))
            } catch (throwable: Throwable) {
                emit(Result.failure(throwable))
            }
        }.flowOn(ioContext)

    private fun buildStateWithoutAds(
        articlesLoadResult: Result<List<ArticleUi>>,
        initialArticlePosition: Int,
    ): ArticlesAndAdapterHandleState {
        if (articlesLoadResult.isFailure) {
            return ArticlesAndAdapterHandleState.Fail(
                articlesLoadResult.exceptionOrNull(),
            )
        }
        val articles = articlesLoadResult.getOrNull() ?: emptyList()

        // A stored success wins over the caller's position: if the previous pager ended at 5, a
        // call with initialArticlePosition 0 still starts at 5.
        val lastPosition =
            latestSuccess?.adapterHandle?.getLastPosition() ?: initialArticlePosition

        val stateWithoutAds =
            ArticlesAndAdapterHandleState.Success(
                articles = articles,
                adapterHandle =
                    ArticleListPager(
                        articles,
                        lastPosition,
                    ),
            )
        latestSuccess = stateWithoutAds
        return stateWithoutAds
    }

    private fun getLoadStateWithAds(
        isOnline: Boolean,
        isSubscribed: Boolean,
        articlesLoadResult: Result<List<ArticleUi>>,
        initialArticlePosition: Int,
    ): ArticlesAndAdapterHandleState {
        if (articlesLoadResult.isFailure) {
            return ArticlesAndAdapterHandleState.Fail(
                articlesLoadResult.exceptionOrNull(),
            )
        }
        val articles = articlesLoadResult.getOrNull() ?: emptyList()
        // Read at every build, unlike hasAds, and passed to the factory as the ad swipe frequency.
        val userTier = configRepository.userTier

        // Prefer the position of the previous adapter handle, if there is one
        val lastPosition =
            latestSuccess?.adapterHandle?.getLastPosition() ?: initialArticlePosition

        val adapterHandle =
            adapterHandleFactory.createPager(
                articles,
                lastPosition,
                isSubscribed = isSubscribed,
                isOnline = isOnline,
                adSwipeFrequency = userTier,
            )

        val stateWithAds =
            ArticlesAndAdapterHandleState.Success(
                articles = articles,
                adapterHandle = adapterHandle,
            )

        latestSuccess = stateWithAds
        return stateWithAds
    }

    /**
     * The returned flow is cold, so nothing loads until it is collected.
     */
    operator fun invoke(
        articleIds: List<String>?,
        initialArticlePosition: Int,
    ) = if (!hasAds) {
        getArticlesFlow(articleIds).map {
            buildStateWithoutAds(
                articlesLoadResult = it,
                initialArticlePosition = initialArticlePosition,
            )
        }
    } else {
        // combine waits for one value from each source, then rebuilds on every later online
        // change; because the other flows emit once, each connectivity change creates a new pager
        // resuming from the previous one's last position.
        combine(
            networkMonitor.observeOnline(),
            flowOf(subscriptionRepository.isSubscribed()),
            getArticlesFlow(articleIds),
            flowOf(initialArticlePosition),
        ) { isOnline, isSubscribed, articlesLoadResult, position ->
            getLoadStateWithAds(
                isOnline = isOnline,
                isSubscribed = isSubscribed,
                articlesLoadResult = articlesLoadResult,
                initialArticlePosition = position,
            )
        }
    }
}
