/*
 * Fetches the news digest from NewsApi, stores fresh responses as a topic row and turns the
 * digest's included article ids into ArticleUi objects from the local article source.
 * getWelveRixData wraps the call in a flow with retries and turns any thrown exception into
 * Failure. Two flatMap steps follow: the first checks the status code and null responses, and the
 * second handles the body. A 304 body is mapped without saving, while other successful bodies are
 * saved with their ETag under key "_digest" before mapping.
 */
package app.news

import app.article.ArticleDataSource
import article.ArticleMapper
import app.auth.SessionManager
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.ArticleResponseDto
import com.jaltevio.data.news.remote.model.WelveRixResponseDto
import com.jaltevio.data.news.remote.model.asDbo
import com.jaltevio.domain.model.ArticleUi
import app.config.AppConfig
import app.data.UserProfileRepository
import config.FlavorConfig
import topic.TopicDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import welverix.WelveRixData
import com.github.michaelbull.result.Ok as ApiResult
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.flatMap
import com.github.michaelbull.result.get as userOrNull
import java.io.IOException

class WelveRixAccessor(
    private val articleDataSource: ArticleDataSource,
    private val newsApi: NewsApi,
    private val topicDao: TopicDao,
    private val flavorConfig: FlavorConfig,
    private val appConfigDataSource: AppConfig,
    private val articleDao: ArticleDataSource,
    private val loginRepository: SessionManager,
) : UserProfileRepository {
    /**
     * Ids with no local article are dropped; the output order follows what findByIds returns.
     */
    private fun toArticleUis(articlesIds: List<String>): List<ArticleUi> {
        val articleDbos = articleDataSource.findByIds(articlesIds)

        return articleDbos.map {
            ArticleMapper.toArticleUi(
                it,
                sectionSuffix = "_digest",
                isPaid = isPaywalled(it),
                defaultImageUrl = flavorConfig.defaultImageUrl,
            )
        }
    }

    /**
     * Is true only when isOwnedBy holds and the user is both signed in and cached; userId is null
     * when no cached user is available.
     */
    private fun isPaywalled(article: ArticleDbo): Boolean {
        val userId = loginRepository.getCachedUser().userOrNull()?.userId
        return articleDao.isOwnedBy(article.id, userId) && loginRepository.isSignedIn() && loginRepository.isUserCached()
    }

    private fun extractArticleIds(articles: List<ArticleResponseDto>): List<String> =
        articles.map { article ->
            article.data.id.toString()
        }.toList()

    private fun toDigestModel(response: WelveRixResponseDto): WelveRixData {
        val articleUis = toArticleUis(extractArticleIds(response.includedSafe))
        return WelveRixData(
            summary = WelveRixData.Summary(response.summary.leadText),
            articles = articleUis,
        )
    }

    /**
     * The status code is held privately and is not added to the exception message.
     */
    class DigestHttpException(private val statusCode: Int) : IOException()

    override suspend fun getWelveRixData(): Result<WelveRixData, Throwable> {
        val welveRixCallFlow =
            flow {
                emit(
                    newsApi.getWelveRix(
                        apiKey = flavorConfig.apiKey,
                        staticsUrl = appConfigDataSource.cdnUrl,
                    ),
                )
            }.retry(2)

        val digestResponseResult =
            try {
                ApiResult(welveRixCallFlow.first())
            } catch (e: Throwable) {
                Failure(e)
            }

        return digestResponseResult
            .flatMap { response ->
                val code = response?.code()
                when {
                    (code != null && code in 400..499) -> Failure(DigestHttpException(code))

                    response == null -> Failure(IOException("Null response for news digest stories"))
                    else -> ApiResult(response)
                }
            }
            .flatMap { response ->
                if (response.code() == 304) {
                    // Because flatMap is inline, this return exits getWelveRixData itself with the
                    // Failure.
                    ApiResult(toDigestModel(response.body() ?: return Failure(IOException("Empty response body for unchanged news digest"))))
                } else {
                    val digest = response.body()

                    when {
                        (digest == null) -> Failure(
                            IOException("Null response body for news digest stories"),
                        )

                        else -> {
                            // The ETag may be null and is stored as it is.
                            val etag = response.headers().get("ETag")

                            val dbo: NewsTopicDbo =
                                digest.asDbo(
                                    flavorConfig.sectionId,
                                    appConfigDataSource.isMovers,
                                    flavorConfig.defaultImageUrl,
                                )
                            // Uses the same "_digest" value as the section suffix applied in
                            // toArticleUis.
                            dbo.key = "_digest"
                            dbo.eTag = etag

                            // Only non-304 responses with a body reach this save.
                            topicDao.updateNewsTopic(dbo) // save it

                            // Returns from the enclosing function rather than giving a value to
                            // the when expression.
                            return ApiResult(
                                toDigestModel(
                                    digest,
                                ),
                            )
                        }
                    }
                }
            }
    }
}
