/*
 * Reads a media item's id from its metadata, falling back to an empty string when no id is stored.
 */
package app.episode.ui

import android.support.v4.media.MediaMetadataCompat

internal fun MediaMetadataCompat.getMediaId() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
