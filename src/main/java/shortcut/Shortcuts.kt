/*
 * Recognises shortcut intents by the topic-key extra alone; the extra's value is never checked.
 */
package shortcut

import android.content.Intent

/** The launcher shortcuts that open a topic: their intents carry the topic's key. */
object Shortcuts {
    const val EXTRA_TOPIC_KEY = "topicKey"

    fun isShortcutIntent(intent: Intent): Boolean = intent.hasExtra(EXTRA_TOPIC_KEY)
}
