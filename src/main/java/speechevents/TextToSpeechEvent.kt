/*
 * Defines the text-to-speech events and a process-wide bus that broadcasts them to every current
 * collector.
 */
package speechevents

import app.speech.TextToSpeechState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What happens to the article being read aloud. */
sealed class TextToSpeechEvent {
    /** The player is in use for text-to-speech ([active]) or not. */
    data class ActiveChanged(val active: Boolean) : TextToSpeechEvent()

    /**
     * The reading state of the article with articleId.
     */
    data class StateChanged(val articleId: String, val state: TextToSpeechState) : TextToSpeechEvent()
}

/** Carries [TextToSpeechEvent]s to every open article page. */
object TextToSpeechEventBus {
    /**
     * There is no replay, so a page that subscribes later misses earlier events. The 16 extra
     * slots let emit suspend only when a subscriber falls that far behind.
     */
    private val bus = MutableSharedFlow<TextToSpeechEvent>(extraBufferCapacity = 16)

    fun events(): SharedFlow<TextToSpeechEvent> = bus.asSharedFlow()

    suspend fun send(event: TextToSpeechEvent) = bus.emit(event)
}
