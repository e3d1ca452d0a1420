/*
 * Lets a screen act as a playback listener by turning item changes into navigation.
 */
package audio

import android.support.v4.media.MediaDescriptionCompat
import mediaplayer.PlaybackListener

/**
 * The screen that hosts the media player: it opens the playing item's screen and hides the player
 * once nothing plays. A change of item asked for by the player opens that item's screen.
 */
interface MediaScreenNavigator : PlaybackListener {
    /** Opens the screen of the playing item; [descriptionCompat] overrides the player's own metadata. */
    fun navigateToMediaScreen(descriptionCompat: MediaDescriptionCompat?)

    /**
     * A null description is passed on as is, so the player's own metadata is used.
     */
    override fun onItemChanged(mediaDescription: MediaDescriptionCompat?) = navigateToMediaScreen(mediaDescription)
}
