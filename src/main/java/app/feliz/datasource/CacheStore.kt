/*
 * Declares a Retrofit call that posts an article request to the recommendations endpoint and
 * suspends until the parsed response arrives.
 */
package app.feliz.datasource

import app.feliz.model.ArticleRequest
import app.feliz.model.ArticlesResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The article recommender's remote source: the articles recommended beside one article. */
interface CacheStore {
    @POST("recommendations")
    suspend fun fetchRecommendations(@Body request: ArticleRequest): ArticlesResponse
}
