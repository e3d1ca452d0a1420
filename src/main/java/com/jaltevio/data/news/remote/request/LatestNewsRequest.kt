/*
 * Fetches the latest news, converts it under the flavor's section, and passes the topic to
 * RealmTopicDao.updateLatestNewsTopic.
 */
package com.jaltevio.data.news.remote.request

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import config.FlavorConfig
import topic.RealmTopicDao

/** The latest news fetched from the news API into the stored latest-news topic. */
class LatestNewsRequest(
    private val newsApi: NewsApi,
    private val topicDao: RealmTopicDao,
    private val flavorConfig: FlavorConfig,
) {
    /** Replaces the stored latest news; the articles already read stay read. */
    suspend fun fetchLatestNews(): Result<Unit, Throwable> = runCatching {
        // The DAO is called only after the whole response has converted. A failure in the call,
        // the conversion or the update returns Err.
        topicDao.updateLatestNewsTopic(newsApi.getLatestNews(flavorConfig.apiKey).asDbo(flavorConfig.sectionId))
    }
}
