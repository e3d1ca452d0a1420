/*
 * Drives the saved articles list as an MVIKotlin CoroutineExecutor. Loading depends on sign-in.
 * Signed out, it dispatches the unauthenticated state and watches for a sign-in started from this
 * screen, which triggers a reload. Signed in, it fetches on the IO dispatcher and dispatches
 * loading, content, empty or error. The articles field mirrors the shown list, so the positions in
 * click and remove intents index into it. Removal updates the list before the repository call, and
 * undo saves again, then reloads.
 */
package com.jaltevio.savedarticles.ui

import app.auth.SessionManager
import app.data.ArticleSyncService
import app.saved.articles.SavedArticlesRepository
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.savedarticles.ui.SavedArticlesStore.SavedArticlesEffect
import com.jaltevio.savedarticles.ui.SavedArticlesStore.SavedArticlesIntent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import teaser.TeaserItem

/**
 * The signed-in reader's saved articles. Signed out, the list asks to sign in and loads once a
 * sign-in from it ends; removing one keeps it for an undo.
 */
class SavedArticlesExecutor(
    private val loginRepository: SessionManager,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val mantisRepository: ArticleSyncService,
    private val analytics: SavedArticlesComponent,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<SavedArticlesIntent, SavedArticlesEvent, SavedArticlesStore.SavedArticlesState, SavedArticlesState, SavedArticlesEffect>(mainContext) {
    /**
     * Last list shown. Teaser positions match its indices, because show wraps it in the same
     * order.
     */
    private var articles: List<ArticleUi> = emptyList()
    /**
     * Only the latest removal can be undone.
     */
    private var removed: ArticleUi? = null
    /**
     * Kept so repeated signed-out loads replace the login watcher instead of stacking collectors.
     */
    private var loginJob: Job? = null

    override fun executeAction(action: SavedArticlesEvent) = load()

    override fun executeIntent(intent: SavedArticlesIntent) = when (intent) {
        // executeIntent is an expression body that must yield Unit, hence the explicit Unit and ?:
        // Unit in branches whose calls return something else or may be skipped.
        SavedArticlesIntent.LoadSavedArticles, SavedArticlesIntent.LoginStatusUpdated, SavedArticlesIntent.UpdatedFromArticleDetailIntent -> load()
        is SavedArticlesIntent.ArticleClicked -> publish(SavedArticlesEffect.OpenArticle(intent.position, articles.map { it.articleId }))
        is SavedArticlesIntent.CommentClicked -> publish(SavedArticlesEffect.OpenCommentedArticle(intent.position))
        is SavedArticlesIntent.TagClicked -> Unit
        SavedArticlesIntent.TrackSavedArticlesOpened -> analytics.trackPageViewed()
        is SavedArticlesIntent.RequestMantisData -> {
            // The sync runs on the IO dispatcher and its result is ignored.
            scope.launch(ioContext) { mantisRepository.syncNewArticles(intent.articles) }
            Unit
        }
        is SavedArticlesIntent.RemoveSavedArticleIntent -> articles.getOrNull(intent.position)?.let(::remove) ?: Unit
        SavedArticlesIntent.UndoRemoveSavedArticleIntent -> removed?.let(::undo) ?: Unit
    }

    private fun load() {
        // Signed-out loads return before any fetch, so no loading state is shown.
        if (!loginRepository.isSignedIn()) {
            dispatch(SavedArticlesState.UnauthenticatedState)
            observeLogin()
            return
        }
        dispatch(SavedArticlesState.SavedLoadingState)
        scope.launch {
            withContext(ioContext) { savedArticlesRepository.getSavedArticles() }
                .onSuccess { show(it) }
                .onFailure { dispatch(SavedArticlesState.ErrorState(it)) }
        }
    }

    private fun show(saved: List<ArticleUi>) {
        articles = saved
        // The list is wrapped as article teasers in the same order, which keeps the positions
        // aligned with articles.
        dispatch(if (saved.isEmpty()) SavedArticlesState.EmptyState else SavedArticlesState.ContentState(saved.map { TeaserItem.Article(it) }))
    }

    private fun remove(article: ArticleUi) {
        removed = article
        // Optimistic: the list updates at once. `articles - article` drops the first equal
        // element.
        show(articles - article)
        scope.launch {
            withContext(ioContext) { savedArticlesRepository.removeArticles(listOf(article.articleId)) }
            // Published only after the repository call returns, so the undo snackbar appears after
            // the removal has been sent.
            publish(SavedArticlesEffect.SavedArticleRemoved)
        }
    }

    private fun undo(article: ArticleUi) {
        removed = null
        scope.launch {
            withContext(ioContext) { savedArticlesRepository.saveArticles(listOf(article.articleId)) }
            // Reloads instead of reinserting locally, so the article's position comes from the
            // repository's order.
            load()
        }
    }

    private fun observeLogin() {
        // Cancelled first so that only one collector reacts to sign-ins.
        loginJob?.cancel()
        loginJob = scope.launch {
            // Only sign-ins whose origin is SavedArticles with the Screen trigger reload, the
            // origin this screen's sign-in button sends.
            loginRepository.observeAuthEvents().filter { it == SsoEventOrigin.SavedArticles(Trigger.Screen) }.collect { load() }
        }
    }
}
