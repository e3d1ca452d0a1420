/*
 * Builds the article wrapper's MVIKotlin store and exposes it as the screen contract. create
 * passes its arguments to ArticleWrapperComponent, which creates the store with an initial loading
 * state and a display mode derived from whether one article was given. The store also gets a
 * bootstrapper that dispatches the matching start command, plus this factory's executor and
 * reducer. The component then forwards every Store member to that store. executorFactory returns
 * the injected instance, so every component made by one factory receives the same executor object.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.article.ui.wrapper.ArticleWrapperContract as ArticleContract
import com.jaltevio.article.ui.wrapper.ArticleWrapperContract.ArticleAction
import com.jaltevio.article.ui.wrapper.ArticleWrapperContract.ArticleEffect
import com.jaltevio.article.ui.wrapper.ArticleWrapperContract.State as ArticleState
import com.jaltevio.domain.model.ArticleUi
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper as Bootstrapper
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

class ArticleWrapperStoreFactory(
    private val storeFactory: StoreFactory,
    private val articleWrapperExecutor: ArticleWrapperExecutor,
) {

    /**
     * With autoInit false the store stays uninitialised until init() is called, so the
     * bootstrapper sends no start command before then.
     */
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
     * Gives PAGER only when neither an id nor a preloaded article is given. For example, articleId
     * a1 with a null articleUi gives SINGLE, and both null gives PAGER.
     */
    private fun getDisplayMode(articleId: String?, articleUi: ArticleUi?) = if (articleId == null && articleUi == null) {
        ArticleContract.DisplayMode.PAGER
    } else {
        ArticleContract.DisplayMode.SINGLE
    }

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
        /**
         * isLoading starts true and is cleared by the Articles or ArticlesLoadingFailed message.
         * getDisplayMode is called twice with the same arguments, so the state and the
         * bootstrapper get the same mode.
         */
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
                    isLoading = true,
                    articleUi = articleUi,
                    currentTopic = null,
                    displayMode = factory.getDisplayMode(articleId, articleUi)
                ),
                bootstrapper = ArticleStartBootstrapper(factory.getDisplayMode(articleId, articleUi), articlesIds),
                executorFactory = { factory.articleWrapperExecutor },
                reducer = factory.reducer
            )

        /**
         * The members below delegate to the inner store, so disposing the component disposes the
         * store.
         */
        override fun states(observer: Observer<ArticleState>): Disposable = store.states(observer)

        override fun labels(observer: Observer<ArticleEffect>): Disposable = store.labels(observer)

        override val isDisposed: Boolean
            get() = store.isDisposed

        override fun accept(intent: ArticleAction) = store.accept(intent)

        override val state: ArticleState
            get() = store.state

        override fun dispose() = store.dispose()

        /**
         * The caller must call this when the component was created with autoInit false.
         */
        override fun init() = store.init()
    }

    /**
     * The Reducer lambda runs with the current state as its receiver, so this is the state handed
     * to reduce.
     */
    val reducer: Reducer<ArticleState, ArticleListAction> = Reducer { msg ->
        reduce(this, msg)
    }

    /**
     * The loading messages keep isLoading and articlesLoadingFailed mutually exclusive: each
     * message sets one flag and clears the other.
     */
    private fun reduce(state: ArticleState, msg: ArticleListAction): ArticleState {
        // For example, LoadingArticles gives isLoading true and articlesLoadingFailed false. A
        // later Articles message stores the list and handle and sets both flags false, and the
        // position, article and topic messages leave the flags alone.
        return when (msg) {
            is ArticleListAction.Articles -> state.copy(
                articles = msg.articles,
                handle = msg.handle,
                articlesLoadingFailed = false,
                isLoading = false
            )
            ArticleListAction.ArticlesLoadingFailed -> state.copy(
                articlesLoadingFailed = true,
                isLoading = false
            )
            ArticleListAction.LoadingArticles -> state.copy(
                articlesLoadingFailed = false,
                isLoading = true
            )
            is ArticleListAction.SetCurrentPagerPosition -> state.copy(currentPagerPosition = msg.currentPagerPosition)
            is ArticleListAction.SetCurrentArticle -> state.copy(articleUi = msg.articleUi)
            is ArticleListAction.SetCurrentTopic -> state.copy(currentTopic = msg.topic)
        }
    }

    /**
     * Runs when the store initialises. In PAGER mode it passes articleIds on, which may be null.
     * In SINGLE mode the command carries no data, since the id or the article is already in the
     * initial state.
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
