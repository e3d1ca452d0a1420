/*
 * Hosts the article wrapper's MVI store for its fragment. The store is built from navigation
 * arguments and saved state. Once the view is created, store states go to the view, store labels
 * go to the view's side-effect handler, and view events are mapped to store actions and fed back
 * into the store. The store lives as long as the ViewModel and is disposed in onCleared, while the
 * bindings follow each view's lifecycle.
 */
package com.jaltevio.article.ui.wrapper

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.jaltevio.article.ui.wrapper.ArticleWrapperContract.ArticleAction
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory

class ArticleWrapperViewModel(
    articleWrapperExecutor: ArticleWrapperExecutor,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var counter = 0
        private set

    private val args = ArticleWrapperFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * The store is built once per ViewModel. A saved pager position takes precedence over the
     * navigation argument, and missing topic entries fall back to empty values.
     */
    private val subscription = ArticleWrapperStoreFactory(
        storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
        articleWrapperExecutor = articleWrapperExecutor,
    ).create(
        articlesIds = args.articlesIds?.toList(),
        articleId = args.articleId,
        utmParams = args.utmParams,
        referrer = args.referrer.orEmpty(),
        articleUi = args.articleUi,
        topicKey = savedStateHandle["topicKey"] ?: "",
        topicName = savedStateHandle["topicName"] ?: "",
        initialPosition = savedStateHandle["article_pager_position"] ?: args.articlePosition,
    )

    private val stateMapper = { event: ArticleListEvent -> event.toViewAction() }

    /**
     * Translates each view event into the matching store action, carrying over its payload such as
     * position, article, theme flag or count.
     */
    private fun ArticleListEvent.toViewAction(): ArticleAction = when(this) {
        ArticleListEvent.RetryRequest -> ArticleAction.RetryRequest
        is ArticleListEvent.SetCurrentPagerPosition -> ArticleAction.SetCurrentPagerPosition(this.currentPagerPosition)
        is ArticleListEvent.ArticleSelected -> ArticleAction.ArticleSelected(this.articleUi, this.isDarkTheme)
        ArticleListEvent.TrackPaywallDismissed -> ArticleAction.TrackPaywallDismissed
        ArticleListEvent.TrackPaywallSubscribePressed -> ArticleAction.TrackPaywallSubscribePressed
        is ArticleListEvent.TrackPaywallDisplayed -> ArticleAction.TrackPaywallDisplayed(this.count)
        ArticleListEvent.ArticleSwiped -> ArticleAction.ArticleSwiped
    }

    fun increment() {
        counter++
    }

    fun onViewCreated(
        view: ArticleWrapperFragment,
        lifecycle: Lifecycle,
    ) {
        // CREATE_DESTROY starts these bindings on create and stops them on destroy, so each new
        // view gets fresh bindings to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            subscription.states.bindTo(view)

            subscription.labels.bindTo { view.handleSideEffect(it) }

            view.events.map(stateMapper).bindTo(subscription)
        }
    }

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    companion object
}
