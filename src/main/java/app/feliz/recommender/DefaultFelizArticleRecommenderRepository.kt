/*
 * Fetches recommended articles for an article URL from the cache store, maps them, sorts them
 * newest first and optionally trims them to a requested count. Any thrown error is wrapped in a
 * Failure result. Each request carries a fresh random UUID plus a persistent id, which is read
 * from the remote-config preferences only when the consent flag is true.
 */
package app.feliz.recommender

import consent.ConsentAware
import app.feliz.datasource.CacheStore
import app.feliz.model.ArticleRequest
import app.feliz.preferences.RemoteConfigSource
import app.model.ArticleSummary
import privacy.ConsentGate
import app.recommended.RecommendedArticlesSource
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result as Outcome
import com.github.michaelbull.result.Ok as Success
import kotlinx.coroutines.flow.first
import java.util.UUID

internal class DefaultFelizArticleRecommenderRepository(
    private val dataSource: CacheStore,
    private val preferencesDataSource: RemoteConfigSource,
    private val consentDelegate: ConsentGate
) : RecommendedArticlesSource, ConsentAware {

    override suspend fun getRecommendedArticles(
        articleUrl: String,
        recommendedArticlesCount: Int
    ): Outcome<List<ArticleSummary>, Throwable> {
        return runCatching {
            val responseFromApi = dataSource.fetchRecommendations(
                ArticleRequest(
                    ArticleRequest.Url(articleUrl),
                    generateUuid(),
                    getPersistentId()
                )
            )
            // With five articles and a count of 3, the three newest are returned. A count of 0 or
            // below returns all five.
            return@runCatching ArticleMapper.toArticles(responseFromApi)
                .sortedWith(RecommendationDateComparator()).let { list ->
                    return@let if (recommendedArticlesCount > 0)  list.take(recommendedArticlesCount)
                    else list
                }
        }.fold(onSuccess = { Success(it) }, onFailure = { Failure(it) })
    }

    private fun generateUuid()=UUID.randomUUID().toString()

    // Without consent a fresh random id is used instead of the stored one.
    private suspend fun getPersistentId(): String {
        return when (consentFlag.get()) {
            // first() suspends until the preferences flow emits once, then reads the persistent id
            // from that single emission.
            true -> preferencesDataSource.preferences().first().persistentId()
            false -> generateUuid()
        }
    }

    /**
     * Declared as a getter, so each read goes to the consent gate instead of caching the flag.
     */
    override val consentFlag get() = consentDelegate.consentFlag

    private class RecommendationDateComparator : Comparator<ArticleSummary> {
        override fun compare(first: ArticleSummary, second: ArticleSummary): Int {
            // The arguments are swapped so that a later time sorts before an earlier one, giving
            // newest-first order.
            return compareValues(second.time, first.time)
        }
    }
}
