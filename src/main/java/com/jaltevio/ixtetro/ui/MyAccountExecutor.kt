/*
 * Backs the reading history screen with a state flow. Loading reads all stored articles on the I/O
 * context, keeps the read ones and groups them by the local day they were read. Clearing marks
 * each read article unread and then loads again. Opening an article is a separate one-shot flow
 * that emits a Result.
 */
package com.jaltevio.ixtetro.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.ArticleDataSource
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.domain.model.ArticleUi
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.ArticleDataSource as ArticleRepository

/**
 * The reading history screen's view model: the articles the reader opened, newest first, grouped by
 * the day they were read ("Today", "Yesterday", then the date), and clearing them.
 */
class MyAccountExecutor(
    private val articleDao: ArticleDataSource,
    private val articleRepository: ArticleRepository,
    private val ioContext: CoroutineContext,
) : ViewModel() {

    private val state = MutableStateFlow(ArticleReadingHistoryState())
    val uiState: StateFlow<ArticleReadingHistoryState> = state

    fun loadReadHistory() {
        // Marks the load as running and clears any earlier failure before the work starts.
        state.value = state.value.copy(isLoading = true, isLoadingFailure = false)
        viewModelScope.launch {
            // Replaces the whole state: success gives the grouped map, and failure gives a fresh
            // state flagged as failed, with no articles.
            state.value = runCatching { withContext(ioContext) { groupByDay(articleDao.getAllArticles().filter { it.isRead }) } }
                .fold({ ArticleReadingHistoryState(articlesMap = it) }, { ArticleReadingHistoryState(isLoadingFailure = true) })
        }
    }

    /** Marks every read article unread again, then shows the emptied history. */
    fun clearReadHistory() {
        viewModelScope.launch {
            // Unmarks one article at a time; the reload starts only after all are done.
            withContext(ioContext) { articleDao.getAllArticles().filter { it.isRead }.forEach { articleDao.setRead(it.id, false) } }
            loadReadHistory()
        }
    }

    /** The stored article to open; a failure when it is no longer stored. */
    fun fetchArticle(articleId: String): Flow<Result<ArticleUi>> = flow {
        // A missing article becomes a failed Result carrying this message, not an exception thrown
        // from the flow.
        emit(runCatching { checkNotNull(articleRepository.getArticle(articleId)) { "Article $articleId is not stored" } })
    }.flowOn(ioContext)

    private fun groupByDay(read: List<ArticleDbo>): Map<String, List<ArticleReadingHistoryState.ArticleItem>> {
        // The device's zone decides both which day an article falls on and the times shown.
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // Articles without a read time are left out; the time is rebuilt from its seconds and
        // nanoseconds.
        return read.mapNotNull { article -> article.readAt?.let { article to Instant.ofEpochSecond(it.epochSeconds, it.nanosecondsOfSecond.toLong()).atZone(zone) } }
            .sortedByDescending { (_, readAt) -> readAt }
            .groupBy({ (_, readAt) ->
                when (readAt.toLocalDate()) {
                    // The list is sorted newest first and groupBy keeps first-seen order, so the
                    // map's days, and the items within each day, run newest first. Days before
                    // yesterday are keyed by their formatted date, the same text as the item's
                    // group field.
                    today -> "Today"
                    // Items show their time in 24-hour form, such as 21:05.
                    today.minusDays(1) -> "Yesterday"
                    else -> readAt.format(DateTimeFormatter.ofPattern("d MMMM yyyy"))
                }
            }) { (article, readAt) ->
                ArticleReadingHistoryState.ArticleItem(
                    articleId = article.id,
                    articleHeadline = article.heading,
                    updateAtGroupFormatted = readAt.format(DateTimeFormatter.ofPattern("d MMMM yyyy")),
                    updateAtFormatted = readAt.format(DateTimeFormatter.ofPattern("HH:mm")),
                )
            }
    }
}
