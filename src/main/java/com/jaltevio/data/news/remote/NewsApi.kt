/*
 * Declares the Retrofit calls of the news API. Every call sends the API key as the x-api-key
 * header, and callers read it from FlavorConfig. Calls that return a plain DTO throw HttpException
 * on a non-2xx status. getWelveRix and getTopic return Response, so the caller can read the status
 * code and headers itself, as TopicRequest does for 304 and the ETag. getWelveRix and getPuzzles
 * take their address through @Url from config rather than a path, and Retrofit resolves that
 * address against the base URL.
 */
package com.jaltevio.data.news.remote

import com.jaltevio.data.news.remote.model.AppConfigDto
import com.jaltevio.data.news.remote.model.ArticleResponseDto
import com.jaltevio.data.news.remote.model.LatestNewsResponseDto
import com.jaltevio.data.news.remote.model.PodcastResponseDto
import com.jaltevio.data.news.remote.model.ServerTimeDto
import com.jaltevio.data.news.remote.model.TopicListDto
import com.jaltevio.data.news.remote.model.TopicResponseDto
import com.jaltevio.data.news.remote.model.WelveRixResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The news API. */
interface NewsApi {
    /** The news digest, served from the configured statics URL. */
    @GET
    suspend fun getWelveRix(@Header("x-api-key") apiKey: String, @Url staticsUrl: String): Response<WelveRixResponseDto>

    /** One article by its id; [referrer] says where the reader came from. */
    @GET("articles/{id}")
    suspend fun getArticle(
        @Header("x-api-key") apiKey: String,
        @Path("id") articleId: String,
        @Query("referrer") referrer: String?,
    ): ArticleResponseDto

    /**
     * Returns every section's newest articles in one response. LatestNewsRequest stores them as
     * the latest-news topic.
     */
    @GET("latest-news")
    suspend fun getLatestNews(@Header("x-api-key") apiKey: String): LatestNewsResponseDto

    /** The edition's topics, in the order the edition gives them. */
    @GET("topics")
    suspend fun getTopics(@Header("x-api-key") apiKey: String): TopicListDto

    /** A topic's articles; with [eTag] an unchanged topic answers 304 and no body. */
    @GET("topics/{key}")
    suspend fun getTopic(
        @Header("x-api-key") apiKey: String,
        @Path("key") topicKey: String,
        @Header("If-None-Match") eTag: String?,
    ): Response<TopicResponseDto>

    /**
     * Returns all podcast channels with their episodes. Each PodcastDto converts to one
     * PodcastDataDbo.
     */
    @GET("podcasts")
    suspend fun getPodcasts(@Header("x-api-key") apiKey: String): PodcastResponseDto

    /** The puzzle page, served from the configured puzzles URL. */
    @GET
    suspend fun getPuzzles(@Header("x-api-key") apiKey: String, @Url puzzleUrl: String): TopicResponseDto

    /** The app config: the features, tabs and URLs that the edition turns on. */
    @GET("config")
    suspend fun getAppConfig(@Header("x-api-key") apiKey: String): AppConfigDto

    /**
     * Returns the server's clock. ServerTimeDto.time is nullable, so a caller must handle a
     * missing value.
     */
    @GET("time")
    suspend fun getServerTime(@Header("x-api-key") apiKey: String): ServerTimeDto
}
