/*
 * Fetches one topic conditionally, using the eTag the DAO holds for it. A changed topic is stored
 * together with its new ETag.
 */
package com.jaltevio.data.news.remote.request

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import config.FlavorConfig
import retrofit2.HttpException
import topic.TopicDao

/** A topic's articles fetched from the news API into the store. */
class TopicRequest(
    private val newsApi: NewsApi,
    private val topicDao: TopicDao,
    private val flavorConfig: FlavorConfig,
) {
    /**
     * Asks with the stored eTag, so an unchanged topic (304) is left as stored. Ok(true) when the
     * topic was replaced, Ok(false) when it was unchanged.
     */
    suspend fun fetchTopic(topicKey: String): Result<Boolean, Throwable> = runCatching {
        // A null eTag leaves out the If-None-Match header, so the server sends the full topic.
        val response = newsApi.getTopic(flavorConfig.apiKey, topicKey, topicDao.getETag(topicKey))
        when {
            // 304 is checked first because it lies outside 2xx, and isSuccessful would otherwise
            // count it as a failure.
            response.code() == 304 -> false
            // Any other non-2xx code becomes Err through HttpException.
            !response.isSuccessful -> throw HttpException(response)
            else -> {
                // A 2xx response with no body throws at !!, and runCatching returns that as Err.
                // The ETag header is saved for the next request, and OkHttp matches header names
                // regardless of case.
                topicDao.updateNewsTopic(response.body()!!.asDbo(topicKey, response.headers()["ETag"], flavorConfig.sectionId))
                true
            }
        }
    }
}
