package com.jaltevio.domain.model.textToSpeech

/** Where the spoken version of an article stands; "Completed" once its audio can be fetched. */
data class TextToSpeechStatus(val status: String?)
