/*
 * Retrofit interface for an article text-to-speech service: a POST that requests generation, a GET
 * that reads the generation status, and a GET on a caller-given URL that returns metadata. Each
 * call sends the key in the x-api-key header.
 */
package com.jaltevio.media.texttospeech

import com.jaltevio.domain.model.textToSpeech.TextToSpeechMetadata
import com.jaltevio.domain.model.textToSpeech.TextToSpeechStatus
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface TextToSpeechApi {

    @POST("article/{publication}/{articleId}/text-to-speech/v1?voiceId=Amy")
    suspend fun generateMetadata(
        @Path(value = "publication") publication: String,
        @Path(value = "articleId") articleId: String,
        @Header("x-api-key") apiKey: String
    ): Response<Unit>

    @GET("article/{publication}/{articleId}/text-to-speech/status/v1?voiceId=Amy")
    suspend fun getStatus(
        @Path(value = "publication") publication: String,
        @Path(value = "articleId") articleId: String,
        @Header("x-api-key") apiKey: String
    ): Response<TextToSpeechStatus>

    @GET
    suspend fun getMetadata(
        @Url urls: String,
        @Header("x-api-key") apiKey: String
    ) : TextToSpeechMetadata
}
