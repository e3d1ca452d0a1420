/*
 * MVIKotlin executor for the article screen. It turns intents and start actions into reducer
 * messages (ArticleListAction) and one-off labels (ArticleEffect). Much of the work is handed to
 * the ArticleWrapperSink and ArticleEffectHandler delegates through Kotlin class delegation. The
 * executor passes its own publishWrapperSideEffect and dispatchWrapperMessage as callbacks, so
 * delegate results come back as labels and messages. From construction it also collects a global
 * AnalyticsEvents stream, and it keeps at most one article-list flow collection alive through
 * loadJob.
 */
package com.jaltevio.article.ui.wrapper

import tracking.ArticleSwipeTracker as ArticlesAnalytics
import tracking.MeteredPaywallTracker as MeteredPaywallAnalyticsRepository
import com.jaltevio.article.domain.ArticlesAndAdapterHandleState as ArticlesState
import com.jaltevio.article.domain.GetArticlesAndAdapterHandleUseCase as ArticlesAndAdapterHandleUseCase
import com.jaltevio.article.ui.wrapper.ArticleWrapperContract as ArticleContract
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import config.FlavorConfig
import events.AnalyticsEvent
import events.AnalyticsEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

class ArticleWrapperExecutor(
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val articleWrapperDelegate: ArticleWrapperSink,
    private val articleWrapperDeepLinkDelegate: ArticleEffectHandler,
    private val flavorConfig: FlavorConfig,
    private val meteredPaywallAnalyticsRepository: MeteredPaywallAnalyticsRepository,
    private val getArticlesListWithAdapterHandleUseCase: ArticlesAndAdapterHandleUseCase,
    private val articlesAnalytics: ArticlesAnalytics
) : CoroutineExecutor<ArticleContract.ArticleAction, ArticleStartCommand, ArticleContract.State, ArticleListAction, ArticleContract.ArticleEffect>(mainContext),
    ArticleWrapperSink by articleWrapperDelegate, ArticleEffectHandler by articleWrapperDeepLinkDelegate {

    /**
     * Holds the collection of the current article-list flow. loadArticles cancels it before
     * starting a new one, so only the latest request can dispatch results.
     */
    private var loadJob: Job? = null

    init {
        // The subscription starts in init, so it runs for the life of the executor's scope whether
        // or not any intent arrives.
        listenToArticleRequest()
    }

    private fun listenToArticleRequest() {
        scope.launch {
            // Each event type is routed to a delegate call with the executor's callbacks, and
            // unlisted types are ignored. ArticleClosed dismisses only when its enabled flag is
            // true.
            AnalyticsEvents.events().collect { state ->
                when (state) {
                    is AnalyticsEvent.DeepLinkOpened ->
                        onArticleLoadedFromRemote(
                            ::publishWrapperSideEffect,
                            ::dispatchWrapperMessage,
                            state.articleResult,
                            referrer = state.referrer
                        )
                    is AnalyticsEvent.TrackingEvent ->
                        trackEvent(::publishWrapperSideEffect, state, scope)
                    is AnalyticsEvent.ArticleRequested ->
                        openArticle(
                            ::publishWrapperSideEffect,
                            ::dispatchWrapperMessage,
                            state.deepLinkUrl,
                            state.articleId,
                            scope,
                            state.referrer
                        )
                    is AnalyticsEvent.ExternalLinkOpened ->
                        handleDeepLink(::publishWrapperSideEffect, state.deepLinkUrl, articleId = null, scope = scope)
                    is AnalyticsEvent.ArticleClosed ->
                        if (state.enabled) dismissArticle()
                    else -> Unit
                }
            }
        }
    }

    private fun dismissArticle() {
        publish(ArticleContract.ArticleEffect.DismissArticle)
    }

    /**
     * getState is a function rather than a snapshot, so the Success branch compares against the
     * state current at each emission, not at call time.
     */
    private fun loadArticles(getState: () -> ArticleContract.State) {
        // LoadingArticles is dispatched before the request so the reducer can show loading first.
        dispatch(ArticleListAction.LoadingArticles)
        loadJob?.cancel()
        // Ids and pager position are read once here. Later changes take effect only on a new call,
        // such as a RetryRequest.
        loadJob = getArticlesListWithAdapterHandleUseCase(
                getState().articleIds,
                getState().currentPagerPosition
            )
            .onEach { newState ->
                when (newState) {
                    is ArticlesState.Fail -> {
                        // The reason is nullable, so the logged message may be null.
                        Logger.error(newState.reason?.message)
                        dispatch(ArticleListAction.ArticlesLoadingFailed)
                    }

                    is ArticlesState.Success -> {
                        // Dispatch is skipped when both the articles and the handle equal the
                        // current state. For example, a re-emission of the same list with the same
                        // handle produces no Articles message and so no new state.
                        if (getState().articles != newState.articles || getState().handle != newState.adapterHandle) {
                            dispatch(
                                ArticleListAction.Articles(
                                    articles = newState.articles,
                                    handle = newState.adapterHandle
                                )
                            )
                        }
                    }
                }
            }.launchIn(scope)
    }

    /**
     * Single-article path: a null id becomes an empty string, and no deep link URL is given. The
     * call is then forwarded to the delegate's openArticle together with the executor callbacks.
     */
    private fun openArticle(
        articleId: String?,
        referrer: String
    ) {
        setLoading(true)
        openArticle(
            ::publishWrapperSideEffect,
            ::dispatchWrapperMessage,
            deepLinkUrl = "",
            articleId = articleId ?: "",
            scope = scope,
            referrer = referrer
        )
    }

    /**
     * Maps delegate commands to reducer messages. The dispatch is launched in scope, so it runs on
     * the executor's main dispatcher from whichever thread the delegate calls.
     */
    internal fun dispatchWrapperMessage(wrapper: WrapperCommand) {
        val message = when (wrapper) {
            is WrapperCommand.SetArticleWithUtm -> ArticleListAction.SetCurrentArticle(wrapper.article)
            is WrapperCommand.SetTopicOnly -> ArticleListAction.SetCurrentTopic(wrapper.topic)
        }
        scope.launch {
            dispatch(message)
        }
    }

    override fun executeAction(action: ArticleStartCommand) {
        // A reference to state, so each getState() call reads the latest state and not a copy.
        val getState = ::state
        when (action) {
            is ArticleStartCommand.StartArticlePager -> {
                checkNetwork(::publishWrapperSideEffect)
                loadArticles(getState)
            }
            else -> {
                checkNetwork(::publishWrapperSideEffect)
                with(getState()) {
                    // If an article is already in state, nothing is reopened. Otherwise it is
                    // opened by id, and if there is neither an article nor an id only a warning is
                    // logged.
                    if (articleUi != null) {
                        return
                    } else if (articleId != null) {
                        // The open runs on mainContext, like the rest of the executor's work.
                        scope.launch(mainContext) {
                            openArticle(articleId, referrer)
                        }
                    } else {
                        Logger.warn("Received null extras!")
                    }
                }
            }
        }
    }

    override fun executeIntent(intent: ArticleContract.ArticleAction) {
        val getState = ::state
        when (intent) {
            ArticleContract.ArticleAction.RetryRequest -> {
                // Retry picks its path by display mode: SINGLE reopens the article by id, and
                // every other mode reloads the list.
                if (getState().displayMode == ArticleContract.DisplayMode.SINGLE) {
                    openArticle(getState().articleId, getState().referrer)
                } else {
                    loadArticles(getState)
                }
            }
            is ArticleContract.ArticleAction.SetCurrentPagerPosition -> {
                dispatch(ArticleListAction.SetCurrentPagerPosition(intent.currentPagerPosition))
            }
            is ArticleContract.ArticleAction.ArticleSelected -> {
                // The selected article is stored in state before the delegate publishes its side
                // effects.
                dispatch(ArticleListAction.SetCurrentArticle(intent.articleUi))
                publishArticleState(
                    ::publishWrapperSideEffect,
                    intent.articleUi,
                    intent.isDarkTheme,
                    scope
                )
            }
            is ArticleContract.ArticleAction.ExternalDeepLinkClicked -> {
                handleDeepLink(
                    ::publishWrapperSideEffect,
                    intent.deepLinkUrl,
                    articleId = null,
                    scope = scope
                )
            }
            // Paywall intents go straight to the tracker and change no state.
            ArticleContract.ArticleAction.TrackPaywallDismissed -> {
                meteredPaywallAnalyticsRepository.trackPaywallDismissed()
            }
            ArticleContract.ArticleAction.TrackPaywallSubscribePressed -> {
                meteredPaywallAnalyticsRepository.trackPaywallSubscribePressed()
            }
            is ArticleContract.ArticleAction.TrackPaywallDisplayed -> {
                meteredPaywallAnalyticsRepository.trackPaywallDisplayed(intent.count)
            }
            else -> {
                // Every intent not matched above is recorded as an article swipe.
                articlesAnalytics.trackArticleSwipe()
            }
        }
    }

    internal fun publishWrapperSideEffect(wrapper: WrapperEvent) {
        // Used as an expression without an else branch, this when must cover every WrapperEvent
        // subtype. A new subtype therefore needs its own branch here before the code compiles.
        val label = when (wrapper) {
            WrapperEvent.ArticleLoadingShown -> ArticleContract.ArticleEffect.ShowArticleLoading
            WrapperEvent.ArticleLoadingHidden -> ArticleContract.ArticleEffect.HideArticleLoading
            WrapperEvent.LoadingHidden -> ArticleContract.ArticleEffect.HideLoading
            is WrapperEvent.ScrimEnabled -> ArticleContract.ArticleEffect.EnableScrim(wrapper.enabled)
            is WrapperEvent.OpenExternalLink -> ArticleContract.ArticleEffect.OpenExternalLink(wrapper.deepLinkUrl)
            is WrapperEvent.OpenInternalLink -> ArticleContract.ArticleEffect.OpenInternalLink(
                articleUi = wrapper.articleUi,
                utmParams = wrapper.utmParams,
                referrer = wrapper.referrer
            )
            WrapperEvent.OpenUserNameDialog -> ArticleContract.ArticleEffect.OpenUserNameDialog
            is WrapperEvent.ErrorShown -> ArticleContract.ArticleEffect.ShowError(wrapper.error)
            WrapperEvent.LoadingShown -> ArticleContract.ArticleEffect.ShowLoading
        }
        publish(label)
    }
}
