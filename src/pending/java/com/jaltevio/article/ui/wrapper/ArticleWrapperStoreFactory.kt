package com.jaltevio.article.ui.wrapper

import com.jaltevio.article.ui.wrapper.ArticleContract.ArticleAction
import com.jaltevio.article.ui.wrapper.ArticleContract.ArticleEffect
import com.jaltevio.article.ui.wrapper.ArticleContract.ArticleState
import com.jaltevio.domain.model.ArticleUi
import app.callbacks.Disposable
import app.callbacks.Observer
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper as Bootstrapper
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

class ArticleWrapperStoreFactory(
    private val storeFactory: StoreFactory,
    private val articleWrapperExecutor: ArticleWrapperExecutor,
) {

    fun create(
        articlesIds: List<String>?,
        articleId: String?,
        utmParams: String? = null,
        referrer: String,
        articleUi: ArticleUi?,
        topicKey: String,
        topicName: String,
        initialPosition: Int,
        autoInit: Boolean = true
    ): ArticleContract {
        return ArticleWrapperComponent(
            this,
            autoInit,
            articleId,
            articleUi,
            utmParams,
            referrer,
            topicKey,
            topicName,
            initialPosition,
            articlesIds
        )
    }

    /**
     * A single article is shown when either an id or a preloaded ArticleUi is given. Only when
     * both are null does the screen fall back to the pager.
     */
    private fun getDisplayMode(articleId: String?, articleUi: ArticleUi?) = if (articleId == null && articleUi == null) {
        ArticleContract.DisplayMode.PAGER
    } else {
        ArticleContract.DisplayMode.SINGLE
    }

    /**
     * Wraps the built store and passes every Store call through unchanged. The store is created at
     * construction, and with autoInit it starts without an explicit init().
     */
    class ArticleWrapperComponent(
        factory: ArticleWrapperStoreFactory,
        autoInit: Boolean,
        articleId: String?,
        articleUi: ArticleUi?,
        utmParams: String?,
        referrer: String,
        topicKey: String,
        topicName: String,
        initialPosition: Int,
        articlesIds: List<String>?
    ) : ArticleContract, Store<ArticleAction, ArticleState, ArticleEffect> {
        private val store: Store<ArticleAction, ArticleState, ArticleEffect> =
            factory.storeFactory.create(
                name = "ArticleWrapperStore",
                autoInit = autoInit,
                initialState = ArticleState(
                    articleId = articleId,
                    utmParams = utmParams,
                    referrer = referrer,
                    topicKey = topicKey,
                    topicName = topicName,
                    currentPagerPosition = initialPosition,
                    articleIds = articlesIds,
                    isArticlesLoading = true,
                    articleUi = articleUi,
                    topic = null,
                    displayMode = factory.getDisplayMode(articleId, articleUi)
                ),
                bootstrapper = ArticleStartBootstrapper(factory.getDisplayMode(articleId, articleUi), articlesIds),
                executorFactory = { factory.articleWrapperExecutor },
                reducer = factory.reducer
            )

        override fun observeState(observer: Observer<ArticleState>): Disposable = store.observeState(observer)

        override fun observeLabels(observer: Observer<ArticleEffect>): Disposable = store.observeLabels(observer)

        override fun accept(intent: ArticleAction) = store.accept(intent)

        override val state: ArticleState
            get() = store.state

        override fun dispose() = store.dispose()

        override fun init() = store.init()
    }

    val reducer: Reducer<ArticleState, ArticleListAction> = Reducer { state, msg ->
        reduce(state, msg)
    }

    /**
     * The loading messages keep isArticlesLoading and isArticlesLoadingFailed mutually exclusive:
     * each message sets one flag and clears the other.
     */
    private fun reduce(state: ArticleState, msg: ArticleListAction): ArticleState {
        return when (msg) {
            is ArticleListAction.ArticlesLoaded -> state.copy(
                loadedArticleIds = msg.articleIds,
                lastArticleId = msg.lastItemId,
                isArticlesLoadingFailed = false,
                isArticlesLoading = false
            )
            ArticleListAction.ArticlesLoadFailed -> state.copy(
                isArticlesLoadingFailed = true,
                isArticlesLoading = false
            )
            ArticleListAction.ArticlesLoading -> state.copy(
                isArticlesLoadingFailed = false,
                isArticlesLoading = true
            )
            is ArticleListAction.SetPagerPosition -> state.copy(currentPagerPosition = msg.pagerPosition)
            is ArticleListAction.SetArticle -> state.copy(articleUi = msg.article)
            is ArticleListAction.SetTopic -> state.copy(topic = msg.topic)
        }
    }

    /**
     * Sends exactly one start command, chosen by display mode. Only the pager command carries the
     * id list, which may be null.
     */
    private class ArticleStartBootstrapper(
        private val displayMode: ArticleContract.DisplayMode,
        private val articleIds: List<String>?
    ) : Bootstrapper<ArticleStartCommand>() {
        override fun invoke() {
            if (displayMode == ArticleContract.DisplayMode.PAGER) {
                dispatch(ArticleStartCommand.StartArticlePager(articleIds))
            } else {
                dispatch(ArticleStartCommand.StartSingleArticle)
            }
        }
    }
}
