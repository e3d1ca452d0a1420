package com.jaltevio.data.news.remote

import com.jaltevio.data.news.remote.model.WelveRixResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/** The news API. */
interface NewsApi {
    /** The news digest, served from the configured statics URL. */
    @GET
    suspend fun getWelveRix(@Header("x-api-key") apiKey: String, @Url staticsUrl: String): Response<WelveRixResponseDto>
}
