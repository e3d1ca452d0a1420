/*
 * A Retrofit interface that fetches one embedded Instagram post by id and decodes the body into
 * Post's html.
 */
package com.jaltevio.data.news.remote

import retrofit2.http.GET
import retrofit2.http.Path

/** Instagram posts embedded in articles, as the HTML that shows them. */
interface InstagramApi {
    @GET("instagram/{id}")
    suspend fun getPost(@Path("id") id: String): Post

    data class Post(val html: String)
}
