package com.jaltevio.auth.data.api

import account.UserProfile
import com.jaltevio.domain.model.auth.UserInfo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The sign-in service's account calls; each takes the app's sign-in API key. */
interface LoginRadiusApi {
    @GET("auth/account")
    suspend fun getAccount(@Query("apikey") apiKey: String, @Query("access_token") accessToken: String): UserInfo

    @GET("auth/profile")
    suspend fun getProfile(@Query("apikey") apiKey: String, @Query("access_token") accessToken: String): UserProfile

    @POST("auth/refresh")
    suspend fun refreshToken(@Query("apikey") apiKey: String, @Query("refresh_token") refreshToken: String): Tokens

    data class Tokens(val accessToken: String, val refreshToken: String)
}
