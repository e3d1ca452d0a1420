/*
 * Connects the saved-articles screen to an MVIKotlin store. The view model builds the store once,
 * using a logging store factory and the given executor. bindView sends store states to the view
 * and store labels to the view's effect handler. It also maps the view's events to store intents
 * and feeds them back into the store. onScreenOpened starts loading, and onCleared disposes of the
 * store.
 */
package com.jaltevio.savedarticles.ui

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import kotlinx.coroutines.Dispatchers
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.jaltevio.savedarticles.ui.SavedArticlesStore.SavedArticlesIntent
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory

class SavedArticlesViewModel(
    savedArticlesExecutor: SavedArticlesExecutor,
) : ViewModel() {

    /**
     * The store is created at construction and reused by every bindView call, so it survives
     * fragment re-creation for as long as the view model lives.
     */
    private val store = SavedArticlesStoreFactory(
        LoggingStoreFactory(DefaultStoreFactory()),
        savedArticlesExecutor,
    ).createStore()

    // Maps the view's user intents to store intents
    private val userIntentToIntent: UserIntent.() -> SavedArticlesIntent = {
        when (this) {
            is UserIntent.RequestMantisData -> {
                // The view's article list goes to the store unchanged.
                SavedArticlesIntent.RequestMantisData(articles)
            }
            UserIntent.TrackSavedArticlesOpened -> {
                SavedArticlesIntent.TrackSavedArticlesOpened
            }
            UserIntent.UndoRemoveSavedArticleUserIntent -> {
                SavedArticlesIntent.UndoRemoveSavedArticleIntent
            }
            is UserIntent.RemoveSavedArticleUserIntent -> {
                // Positions are forwarded exactly as the view sent them, with no range check here.
                SavedArticlesIntent.RemoveSavedArticleIntent(position)
            }
            UserIntent.LoginStatusUpdated -> {
                SavedArticlesIntent.LoginStatusUpdated
            }
            is UserIntent.ArticleClicked -> {
                SavedArticlesIntent.ArticleClicked(position)
            }
            UserIntent.UpdatedFromArticleDetailUserIntent -> {
                SavedArticlesIntent.UpdatedFromArticleDetailIntent
            }
            is UserIntent.CommentClicked -> {
                SavedArticlesIntent.CommentClicked(position)
            }
            is UserIntent.TagClicked -> {
                SavedArticlesIntent.TagClicked(position)
            }
        }

    }

    fun onScreenOpened() {
        store.accept(SavedArticlesIntent.LoadSavedArticles)
    }

    fun bindView(view: SavedArticlesFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY starts the bindings when the given lifecycle is created and stops them
        // when it is destroyed. Main.immediate delivers on the main thread without re-dispatching
        // if already there.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            store.states bindTo view
            store.labels bindTo { effect -> view.handleEffect(effect) }
            view.events.map { userIntentToIntent(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here ties the store's lifetime to the view model rather than to any bound
        // fragment.
        store.dispose()
    }
}
