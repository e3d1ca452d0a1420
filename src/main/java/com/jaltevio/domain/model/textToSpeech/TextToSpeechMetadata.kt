/*
 * Holds an article's spoken-audio length in milliseconds and its audio and artwork addresses.
 */
package com.jaltevio.domain.model.textToSpeech

/** The spoken version of an article: its length and where its audio and artwork are. */
data class TextToSpeechMetadata(val lengthMs: Long, val urls: Urls) {
    data class Urls(val audio: String, val image: String?)
}
