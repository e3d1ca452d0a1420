/*
 * Builds MVIKotlin stores for the article detail screen and wraps each one so it can also listen
 * to the app-wide event bus. The bootstrapper sends one load command to the shared executor, and
 * the reducer folds that executor's results into state. The wrapper passes the Store interface
 * through to the created store. It adds a job that turns content-processed bus events into store
 * actions; the job starts only when listenToRemoteContentProcessor is called and stops on release
 * or dispose.
 */
package app.articledetail

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.domain.model.ArticleUi
import events.AppEvent
import events.EventBus as AppEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ArticleDetailStoreFactory(
    private val storeFactory: StoreFactory,
    private val articleDetailExecutor: ArticleDetailExecutor,
) {
    private class ArticleDetailBootstrapper(
        private val articleUi: ArticleUi,
        private val topicKey: String,
    ) : CoroutineBootstrapper<ArticleDetailCommand>() {
        override fun invoke() {
            // Runs once when the store initialises; with autoInit false it waits until the caller
            // inits the store.
            dispatch(ArticleDetailCommand.LoadArticleContent(articleUi = articleUi, topicKey = topicKey))
        }
    }

    private object ArticleDetailReducer : Reducer<ArticleStore.State, ArticleDetailResult> {
        /**
         * shouldRefreshHeader becomes true only when a bootstrap message arrives after contents
         * are already set, and every ContentsResult clears it. The error result only raises
         * shouldShowWebView and keeps the other fields.
         */
        override fun ArticleStore.State.reduce(msg: ArticleDetailResult): ArticleStore.State = when (msg) {
            is ArticleDetailResult.BootstrapMessage -> copy(
                articleUi = msg.articleUi,
                topicKey = msg.topicKey,
                hasActivePaywall = msg.hasActivePaywall,
                shouldRefreshHeader = contentList != null,
            )

            is ArticleDetailResult.ContentsResult ->
                copy(
                    contentList = msg.contents,
                    isArticleLocked = msg.isArticleLocked,
                    displayPrimaryTagPlacement = msg.displayPrimaryTagPlacement,
                    displayWhatsAppPlacement = msg.displayWhatsAppPlacement,
                    shouldRefreshHeader = false,
                )

            is ArticleDetailResult.NoResultAfterRetryOrProcessingError ->
                copy(shouldShowWebView = true)
        }
    }

    /**
     * The default delegate builds the real store from the same articleUi and topicKey given to the
     * bootstrapper. executorFactory returns the one executor held by the factory, so every store
     * it creates shares that executor.
     */
    private class ArticleDetailStoreWrapper(
        private val outer: ArticleDetailStoreFactory,
        autoInit: Boolean,
        articleUi: ArticleUi,
        topicKey: String,
        private val delegate: Store<ArticleStore.Action, ArticleStore.State, ArticleStore.Effect> = outer.storeFactory.create(
        name = "ArticleDetailStore",
        autoInit = autoInit,
        initialState = ArticleStore.State(
            articleUi = articleUi,
            topicKey = topicKey,
        ),
        bootstrapper = ArticleDetailBootstrapper(
            articleUi = articleUi, topicKey = topicKey,
        ),
        reducer = ArticleDetailReducer,
        executorFactory = { outer.articleDetailExecutor },
    ),
    ) : ArticleStore,
        Store<ArticleStore.Action, ArticleStore.State, ArticleStore.Effect> by delegate {

        // Null until listenToRemoteContentProcessor runs; it holds the bus collection so release
        // and dispose can stop it.
        private var job: Job? = null

        /**
         * Cancels the job monitoring remote events.
         */
        override fun dispose() {
            // The event listener is cancelled and the delegated store is disposed as well.
            job?.cancel()
            delegate.dispose()
        }

        /** Stops following the background content fetches. */
        override fun release() {
            // Unlike dispose, this leaves the delegated store alive, so the store keeps working
            // without bus updates.
            job?.cancel()
        }

        /**
         * Starts a job that observes remote content events and forwards finished content jobs to the store as actions.
         */
        override fun listenToRemoteContentProcessor() {
            // The scope itself is not kept, only its job, so cancelling the job is the one way to
            // end the collection.
            job = CoroutineScope(outer.articleDetailExecutor.mainContext).launch {
                AppEventBus.events().collect(RemoteContentCollector(outerWrapper = this@ArticleDetailStoreWrapper))
            }
        }

        private class RemoteContentCollector(private val outerWrapper: ArticleDetailStoreWrapper) : FlowCollector<AppEvent> {
            override suspend fun emit(value: AppEvent) {
                onEvent(value)
            }

            /**
             * Every ContentJobProcessed event is forwarded whatever its articleId; other event
             * types are dropped.
             */
            private val onEvent: (AppEvent) -> Unit = { event ->
                if (event is AppEvent.ContentJobProcessed) {
                    outerWrapper.accept(
                        ArticleStore.Action.ContentJobProcessDone(
                            articleId = event.articleId,
                            isParsingError = event.isParsingError,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Returns a new wrapped store on each call; autoInit defaults to true, so bootstrapping starts
     * at once.
     */
    fun create(
        articleUi: ArticleUi,
        topicKey: String,
        autoInit: Boolean = true,
    ): ArticleStore = ArticleDetailStoreWrapper(
        outer = this,
        autoInit = autoInit,
        articleUi = articleUi,
        topicKey = topicKey,
    )
}
