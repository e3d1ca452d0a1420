package playback

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import media.model.MediaProvider

/**
 * The play queue: the retrieved items, in the provider's order, and the one that is current. Each
 * change is told to [callback]: the new queue, the current item's metadata, and its index.
 */
class MediaSessionBridge(
    applicationContext: Context,
    private val mediaProvider: MediaProvider,
    private val callback: Callbacks,
) {
    interface Callbacks {
        fun onMetadataChanged(metadata: MediaMetadataCompat)

        fun onQueueIndexChanged(queueIndex: Int)

        fun onError()

        fun onQueueUpdated(title: String, newQueue: List<MediaSessionCompat.QueueItem>)
    }

    var queue: List<MediaSessionCompat.QueueItem> = emptyList()
        private set
    var index = -1
        private set

    fun current(): MediaSessionCompat.QueueItem? = queue.getOrNull(index)

    /** The queue of all retrieved items, starting at [mediaId]; false when no item has that id. */
    fun setQueueFromMediaId(mediaId: String): Boolean {
        val items = mediaProvider.getMediaMetadataList().mapIndexed { i, metadata -> MediaSessionCompat.QueueItem(metadata.description, i.toLong()) }
        val start = items.indexOfFirst { it.description.mediaId == mediaId }
        if (start < 0) return false
        queue = items
        callback.onQueueUpdated(items[start].description.subtitle?.toString().orEmpty(), items)
        setCurrentIndex(start)
        return true
    }

    fun setCurrentIndex(newIndex: Int) {
        if (newIndex !in queue.indices) return
        index = newIndex
        updateMetadata()
        callback.onQueueIndexChanged(newIndex)
    }

    fun metadataOf(item: MediaSessionCompat.QueueItem): MediaMetadataCompat? = item.description.mediaId?.let(mediaProvider::getMediaMetadata)

    private fun updateMetadata() {
        val metadata = current()?.let(::metadataOf) ?: return callback.onError()
        callback.onMetadataChanged(metadata)
    }
}
