package util

import android.content.res.Resources
import android.support.v4.media.session.PlaybackStateCompat
import com.solrodor.news.R

/** Turns a player's error state into the message shown to the user. */
class ErrorMapper(private val resources: Resources) {

    /** The player's own message, or the generic one when it gave none. */
    fun toMessage(state: PlaybackStateCompat): String =
        state.errorMessage?.toString()?.takeIf { it.isNotBlank() }
            ?: resources.getString(R.string.error_podcast_unknown_description_text)
}
