/*
 * Fetches single articles, stores them through ArticleDataSource, and maps the stored copy for the
 * screens. fetch does the call and the save. fetchResult wraps fetch in runCatching and builds an
 * ArticleResult. Both public methods go through fetchResult, and requestArticle also turns the
 * outcome into an analytics event.
 */
package com.jaltevio.data.news.remote.request

import app.article.ArticleDataSource
import app.model.ArticleResult
import article.ArticleMapper
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import com.github.michaelbull.result.fold
import config.FlavorConfig
import events.AnalyticsEvent
import events.AnalyticsEvents

/** Single articles fetched from the news API and stored under the edition's section. */
class ArticleRequest(
    private val newsApi: NewsApi,
    private val articleStore: ArticleDataSource,
    private val flavorConfig: FlavorConfig,
) : ArticleRequestManager {

    /**
     * Returns what articleStore.save returns. Every article is stored under the flavor's section
     * without the movers style.
     */
    private suspend fun fetch(articleId: String, referrer: String?): ArticleDbo =
        articleStore.save(newsApi.getArticle(flavorConfig.apiKey, articleId, referrer).data.asDbo(flavorConfig.sectionId, false))

    /** Fetches the article asked for by a link and tells the open article wrappers how that went. */
    override suspend fun requestArticle(articleId: String, referrer: String?) {
        // On success this emits DeepLinkOpened with the ArticleResult and the referrer. On failure
        // it emits TrackingEvent with the article id and the error. Nothing is thrown to the
        // caller either way.
        val event = fetchResult(articleId, referrer)
            .fold({ AnalyticsEvent.DeepLinkOpened(it, referrer) }, { AnalyticsEvent.TrackingEvent(articleId, it) })
        AnalyticsEvents.emit(event)
    }

    /**
     * Sends no referrer to the API.
     */
    override suspend fun getArticle(articleId: String): Result<ArticleResult, Throwable> = fetchResult(articleId, null)

    private suspend fun fetchResult(articleId: String, referrer: String?): Result<ArticleResult, Throwable> = runCatching {
        val article = fetch(articleId, referrer)
        // The ArticleResult pairs the stored id with the mapped article, built with the flavor's
        // default image URL.
        ArticleResult(article.id, ArticleMapper.toArticleUi(article, "", false, flavorConfig.defaultImageUrl))
    }
}
