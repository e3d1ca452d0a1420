package com.jaltevio.domain.model.textToSpeech

/**
 * Where the spoken version of an article stands; "Completed" once its audio can be fetched, then
 * from [metadataUrl].
 */
data class TextToSpeechStatus(val status: String?, val metadataUrl: String? = null)
