package media.model

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import app.data.PodcastRepository
import app.data.TextToSpeechRepository
import app.media.MediaCallback
import app.media.MediaIdValidator
import app.media.MediaItemHolder
import app.mediametadata.EpisodeMetadataMapper
import app.mediametadata.TtsMetadataMapper
import com.jaltevio.domain.model.podcast.MediaData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class MediaProvider(
    private val podcastRepository: PodcastRepository,
    private val textToSpeechRepository: TextToSpeechRepository,
    private val podcastMapper: EpisodeMetadataMapper,
    private val textToSpeechMapper: TtsMetadataMapper,
    private val mainContext: CoroutineDispatcher,
) {
    enum class InitState {
        NON_INITIALIZED,
        INITIALIZING,
        INITIALIZED,
    }

    /**
     * Holders of the retrieved [MediaMetadataCompat] instances, keyed by their MEDIA_ID.
     */
    private val mediaMap: ConcurrentMap<String, MediaItemHolder> = ConcurrentHashMap()
    private val mediaMetadataList = mutableListOf<MediaMetadataCompat>()

    /**
     * state is written inside the coroutine and read from the public getters, so writes must be
     * visible across threads.
     */
    @Volatile
    private var state: InitState = InitState.NON_INITIALIZED
    private var mediaData: MediaData? = null

    companion object

    fun setMediaData(mediaData: MediaData?) {
        this.mediaData = mediaData
    }

    /**
     * Get a [MediaBrowserCompat.MediaItem] from a [MediaMetadataCompat] instance
     */
    private fun MediaMetadataCompat.toMediaItem(): MediaBrowserCompat.MediaItem =
        MediaBrowserCompat.MediaItem(
            this.description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )

    /**
     * Get a [Iterator] of [MediaMetadataCompat] instances for the current [MediaData]
     */
    private suspend fun getMediaTracksIterator(): Iterator<MediaMetadataCompat> =
        try {
            // mediaData is a mutable property, so it cannot be smart-cast after the `is` check and
            // is cast again at each use.
            when (mediaData) {
                is MediaData.Podcast ->
                    podcastRepository.getEpisodes((mediaData as MediaData.Podcast).podcastId)
                        .map { podcastMapper.buildEpisodeMetadata((mediaData as MediaData.Podcast).podcastId, it) }
                        .listIterator()
                is MediaData.TextToSpeech ->
                    textToSpeechRepository.fetchMetadata((mediaData as MediaData.TextToSpeech).ttsChannelUrl).let {
                        listOf(
                            textToSpeechMapper.buildTtsMetadata(
                                it,
                                (mediaData as MediaData.TextToSpeech).articleId,
                                (mediaData as MediaData.TextToSpeech).title,
                                (mediaData as MediaData.TextToSpeech).author
                            )
                        )
                    }.listIterator()
                else -> emptyList<MediaMetadataCompat>().iterator()
            }
        } catch (e: Throwable) {
            // Any failure from the repositories or mappers is rethrown, so the calling flow reports
            // it and the run does not end as INITIALIZED.
            throw e
        }

    /**
     * Report an error from the current flow execution
     */
    private fun reportError(
        callback: MediaCallback?,
        throwable: Throwable,
    ) {
        Timber.e(throwable)
        callback?.onResult(success = false)
    }

    /**
     * Notify that the media has been retrieved
     */
    private fun notifyMediaRetrieved(callback: MediaCallback?) {
        Timber.d("#onMediaRetrieved")
        // Success reflects the final state, so a run that did not reach INITIALIZED reports false.
        callback?.onResult(success = state == InitState.INITIALIZED)
    }

    /**
     * Retrieve the [MediaMetadataCompat] instances for the current [MediaData]. The data
     * extracted and parsed is stored in memory for later access.
     */
    private suspend fun retrieveMedia() {
        Timber.d("#retrieveMedia")
        val mediaIterator = getMediaTracksIterator()
        mediaMetadataList.clear()
        mediaMap.clear()
        while (mediaIterator.hasNext()) {
            val mediaMetadata = mediaIterator.next()
            val mediaId = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

            // mediaMap is cleared along with mediaMetadataList, so only entries from this retrieval
            // stay, and a repeated MEDIA_ID replaces the earlier holder.
            mediaMap[mediaId] = MediaItemHolder(mediaId, mediaMetadata)
            mediaMetadataList.add(mediaMetadata)
        }
    }

    fun getMediaMetadataList(): List<MediaMetadataCompat> =
        if (state != InitState.INITIALIZED) {
            emptyList()
        } else {
            // Returns the backing list itself, which a later retrieveMedia() clears and refills.
            mediaMetadataList
        }

    /**
     * Get the children for a specific media identifier. Only the root identifier has children,
     * which are all the retrieved [MediaBrowserCompat.MediaItem] instances.
     */
    fun getChildren(mediaId: String?): List<MediaBrowserCompat.MediaItem> =
        ArrayList<MediaBrowserCompat.MediaItem>().also {
            // A null, empty or invalid id yields an empty list. Only "__ROOT__" has children.
            if (mediaId.isNullOrEmpty() || !MediaIdValidator.isValidMediaId(mediaId)) {
                return it
            }

            when (mediaId) {
                "__ROOT__" -> getMediaMetadataList().forEach { metadata ->
                    it += metadata.toMediaItem()
                }
                else -> {
                    Timber.w("Skipping unmatched mediaId: %s", mediaId)
                }
            }
        }

    fun getMediaMetadata(mediaId: String): MediaMetadataCompat? =
        if (!mediaMap.containsKey(mediaId)) {
            null
        } else {
            mediaMap[mediaId]?.metadata
        }

    fun getShuffledMetadataList(): Iterable<MediaMetadataCompat> =
        if (state != InitState.INITIALIZED) {
            emptyList()
        } else {
            mutableListOf<MediaMetadataCompat>().apply {
                // This list is built from mediaMap, which holds the ids of the latest retrieval.
                mediaMap.forEach { metadata ->
                    add(metadata.value.metadata)
                }
                shuffle()
            }
        }

    fun getState(): InitState = state

    fun isInitializing(): Boolean = state == InitState.INITIALIZING

    fun isInitialized(): Boolean = state == InitState.INITIALIZED

    /**
     * Retrieve the media for the current [MediaData] and report the result to the callback.
     * Nothing new is started while a retrieval is running, or once it is done unless
     * [forceUpdate] is set.
     */
    @SuppressLint("CheckResult")
    fun retrieveMediaAsync(
        callback: MediaCallback?,
        forceUpdate: Boolean = true,
    ) {
        Timber.d("retrieveMediaAsync called")

        // forceUpdate defaults to true, so only callers that pass false get the cached result.
        if (!forceUpdate && state == InitState.INITIALIZED) {
            if (callback != null) {
                Timber.d("Already initialised")
                callback.onResult(success = true)
            }
            return
        }

        // A forced call resets state so a new retrieval starts even while one is running or
        // finished. With forceUpdate = false, a call made during INITIALIZING returns without
        // invoking the callback.
        if (forceUpdate) {
            state = InitState.NON_INITIALIZED
        }

        if (state != InitState.NON_INITIALIZED) {
            return
        }
        state = InitState.INITIALIZING

        // Standalone scope on the main context, not bound to any lifecycle
        CoroutineScope(mainContext).launch {
            flow {
                // Rejects both a null mediaData and an empty identifier. The exception is handled
                // by the outer catch, so the callback gets success = false and state is reset to
                // NON_INITIALIZED.
                if (mediaData == null || mediaData?.identifier?.isEmpty() == true) {
                    throw IllegalStateException("mediaData identifier needs to be set first through setMediaData(identifier) function")
                }
                retrieveMedia()
                // This inner flow runs only after retrieveMedia() has returned. It moves state to
                // INITIALIZING and then INITIALIZED, so any caller waiting on isInitialized() sees
                // it only once the list and map are filled.
                flowOf(Unit)
                    .onStart { state = InitState.INITIALIZING }
                    .onCompletion { state = InitState.INITIALIZED }
                    .catch { state = InitState.NON_INITIALIZED }
                    .collect()
                // Emitting once here triggers notifyMediaRetrieved, which reads state after the
                // inner flow has set it.
                emit(Unit)
            }.catch { throwable ->
                state = InitState.NON_INITIALIZED
                reportError(callback, throwable)
            }.collect {
                notifyMediaRetrieved(callback)
            }
        }
    }

    /**
     * Synchronized so that concurrent artwork updates do not interleave the read, rebuild and
     * write for the same holder.
     */
    @Synchronized
    fun updateArtwork(
        musicId: String,
        albumArt: Bitmap?,
        icon: Bitmap?,
    ) {
        // Find the metadata stored for the musicId
        val metadata = getMediaMetadata(musicId)
        // Build an updated copy of the metadata with the new artwork
        val updatedMetadata = MediaMetadataCompat.Builder(metadata)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, icon)
            .build()

        // Replace the metadata held in the map with the updated copy
        val holder = mediaMap[musicId]
            ?: throw IllegalStateException("Unexpected error: Inconsistent data structures in MediaProvider")

        // The holder is updated in place, so later lookups through getMediaMetadata return the new
        // artwork.
        holder.metadata = updatedMetadata
    }
}
