/*
 * Fetches the puzzle page from an address the caller passes in and stores its articles as the
 * puzzle topic through RealmTopicDao.
 */
package com.jaltevio.data.news.remote.request

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import config.FlavorConfig
import io.realm.kotlin.ext.toRealmList
import topic.RealmTopicDao

/** The puzzle page fetched from its configured URL into the stored puzzle topic. */
class PuzzleRequest(
    private val newsApi: NewsApi,
    private val topicDao: RealmTopicDao,
    private val flavorConfig: FlavorConfig,
) {
    suspend fun fetchPuzzles(puzzleUrl: String): Result<Unit, Throwable> = runCatching {
        val page = newsApi.getPuzzles(flavorConfig.apiKey, puzzleUrl)
        // Only the page's articles are kept. Each is stored under the flavor's section without
        // movers style and handed to updatePuzzleTopic as one new PuzzleTopicDbo.
        topicDao.updatePuzzleTopic(PuzzleTopicDbo().apply {
            articles = page.articles.map { it.data.asDbo(flavorConfig.sectionId, false) }.toRealmList()
        })
    }
}
