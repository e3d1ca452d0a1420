package com.jaltevio.data.news.remote.request

import app.article.ArticleDataSource
import app.model.ArticleResult
import article.ArticleMapper
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import config.FlavorConfig

/** Single articles fetched from the news API and stored under the edition's section. */
class ArticleRequest(
    private val newsApi: NewsApi,
    private val articleStore: ArticleDataSource,
    private val flavorConfig: FlavorConfig,
) : ArticleRequestManager {

    private suspend fun fetch(articleId: String, referrer: String?): ArticleDbo =
        articleStore.save(newsApi.getArticle(flavorConfig.apiKey, articleId, referrer).data.asDbo(flavorConfig.sectionId, false))

    override suspend fun requestArticle(articleId: String, referrer: String?) {
        fetch(articleId, referrer)
    }

    override suspend fun getArticle(articleId: String): Result<ArticleResult, Throwable> = runCatching {
        val article = fetch(articleId, null)
        ArticleResult(article.id, ArticleMapper.toArticleUi(article, "", false, flavorConfig.defaultImageUrl))
    }
}
