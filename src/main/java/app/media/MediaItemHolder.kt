package app.media

import android.support.v4.media.MediaMetadataCompat

/** A retrieved item's metadata, kept under its media id; the artwork updates it in place. */
class MediaItemHolder(val mediaId: String, var metadata: MediaMetadataCompat)
