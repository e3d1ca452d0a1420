/*
 * Declares the single-article fetch that ArticleRequest implements.
 */
package com.jaltevio.data.news.remote.request

import app.model.ArticleResult
import com.github.michaelbull.result.Result

/** Fetches single articles from the news API into the store. */
interface ArticleRequestManager {
    /** Fetches and stores the article, telling the API where the reader came from. */
    suspend fun requestArticle(articleId: String, referrer: String?)

    /**
     * Fetches and stores without a referrer, then returns the mapped article or the failure.
     */
    suspend fun getArticle(articleId: String): Result<ArticleResult, Throwable>
}
