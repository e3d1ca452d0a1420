package playback

import android.content.Intent

/** What the playback notification hands to the activity it opens. */
object PlaybackService {
    /** The playing item's MediaDescriptionCompat, put on the intent of a tap on the notification. */
    const val EXTRA_MEDIA_DESCRIPTION = "mediaDescription"

    fun isPlaybackIntent(intent: Intent): Boolean = intent.hasExtra(EXTRA_MEDIA_DESCRIPTION)
}
