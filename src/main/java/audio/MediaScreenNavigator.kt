package audio

import android.support.v4.media.MediaDescriptionCompat

/** The screen that hosts the media player: it opens the playing item's screen and hides the player. */
interface MediaScreenNavigator {
    /** Opens the screen of the playing item; [descriptionCompat] overrides the player's own metadata. */
    fun navigateToMediaScreen(descriptionCompat: MediaDescriptionCompat?)

    /** Hides the player controls once nothing is playing. */
    fun onReset()
}
