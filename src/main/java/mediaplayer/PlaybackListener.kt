/*
 * Callbacks for a change of the playing item and for a reset.
 */
package mediaplayer

import android.support.v4.media.MediaDescriptionCompat

interface PlaybackListener {
    fun onItemChanged(mediaDescription: MediaDescriptionCompat?)
    fun onReset()
}
