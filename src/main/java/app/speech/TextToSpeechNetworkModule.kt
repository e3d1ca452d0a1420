/*
 * Builds the text-to-speech network objects. These are a Moshi instance with JsonAdapterFactory, a
 * Retrofit-backed TextToSpeechApi on a caller-supplied OkHttpClient and base URL, and the two
 * metadata mappers. The provider method hands back the given TextSpeechHelper as the
 * TextToSpeechRepository.
 */
package app.speech

import app.data.TextToSpeechRepository
import app.mediametadata.EpisodeMetadataMapper
import app.mediametadata.TtsMetadataMapper
import com.jaltevio.media.texttospeech.TextToSpeechApi
import com.squareup.moshi.Moshi
import json.JsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.texttospeech.TextSpeechHelper

/**
 * Network module that provides dependencies for text-to-speech functionality.
 */
object TextToSpeechNetworkModule {
    /**
     * Creates a new Moshi on each call, so each provideTextToSpeechApi call builds its own.
     */
    private fun createMoshi(): Moshi {
        val moshi = Moshi.Builder()
            .add(JsonAdapterFactory())
            .build()
        return moshi
    }

    /**
     * Returns a new EpisodeMetadataMapperImpl on every call; nothing is cached.
     */
    fun provideTextToSpeechSettings(): EpisodeMetadataMapper = EpisodeMetadataMapper.EpisodeMetadataMapperImpl()

    /** [baseUrl] is the text-to-speech service, the setting R.string.tts_base_url. */
    fun provideTextToSpeechApi(okHttpClient: OkHttpClient, baseUrl: String): TextToSpeechApi {
        val moshi = createMoshi()

        // Retrofit rejects a baseUrl whose path does not end in "/", throwing when the builder is
        // used. JSON bodies go through JsonAdapterFactory's adapters plus Moshi's built-in ones.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(baseUrl)
            .build()
            .create(TextToSpeechApi::class.java)
    }

    /**
     * Returns a new TtsMetadataMapperImpl each call.
     */
    fun provideTextToSpeechStore(): TtsMetadataMapper {
        return TtsMetadataMapper.TtsMetadataMapperImpl()
    }

    /**
     * No wrapping: the passed helper itself becomes the repository, so callers share that
     * instance.
     */
    fun provideTextToSpeechProvider(textToSpeechAccessor: TextSpeechHelper): TextToSpeechRepository =
        textToSpeechAccessor
}
