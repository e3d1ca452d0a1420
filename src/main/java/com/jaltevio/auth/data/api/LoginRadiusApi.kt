/*
 * Declares Retrofit calls for the sign-in service. Every call suspends and sends the API key as a
 * query parameter. On a failed HTTP status a call throws rather than returning.
 */
package com.jaltevio.auth.data.api

import account.UserProfile
import com.jaltevio.domain.model.auth.UserInfo
import app.auth2.RegistrationBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The sign-in service's account calls; each takes the app's sign-in API key. */
interface LoginRadiusApi {
    /**
     * The access token rides in the query string, as it also does for getProfile and setNickname.
     */
    @GET("auth/account")
    suspend fun getAccount(@Query("apikey") apiKey: String, @Query("access_token") accessToken: String): UserInfo

    @GET("auth/profile")
    suspend fun getProfile(@Query("apikey") apiKey: String, @Query("access_token") accessToken: String): UserProfile

    @POST("auth/refresh")
    suspend fun refreshToken(@Query("apikey") apiKey: String, @Query("refresh_token") refreshToken: String): Tokens

    /**
     * Credentials go in the request body as a RegistrationBody, the same type that register
     * answers with.
     */
    @POST("auth/login")
    suspend fun login(@Query("apikey") apiKey: String, @Body credentials: RegistrationBody): Tokens

    /** Registers an unverified account and sends its verification email; answers the email registered. */
    @POST("auth/register")
    suspend fun register(@Query("apikey") apiKey: String, @Body registration: Map<String, String>): RegistrationBody

    /**
     * A verified email answers with tokens, so verification also signs the reader in.
     */
    @GET("auth/verify")
    suspend fun verifyEmail(@Query("apikey") apiKey: String, @Query("verificationtoken") token: String): Tokens

    @POST("auth/forgot")
    suspend fun forgotPassword(@Query("apikey") apiKey: String, @Body email: Map<String, String>): Posted

    @POST("auth/reset")
    suspend fun resetPassword(@Query("apikey") apiKey: String, @Body reset: Map<String, String>): Posted

    @POST("auth/nickname")
    suspend fun setNickname(@Query("apikey") apiKey: String, @Query("access_token") accessToken: String, @Body nickname: Map<String, String>): Posted

    @GET("auth/exists")
    suspend fun emailExists(@Query("apikey") apiKey: String, @Query("email") email: String): Exists

    /** The social networks that the service signs readers in with. */
    @GET("auth/providers")
    suspend fun providers(@Query("apikey") apiKey: String): Providers

    /**
     * Login, refresh and verification all answer with both tokens.
     */
    data class Tokens(val accessToken: String, val refreshToken: String)

    data class Providers(val providers: List<String>)

    /**
     * isPosted reports whether the service accepted the posted request.
     */
    data class Posted(val isPosted: Boolean)

    /**
     * isExist is the answer to emailExists for the email asked about.
     */
    data class Exists(val isExist: Boolean)
}
