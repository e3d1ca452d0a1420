/*
 * Links the media session, the queue and the player. A play-from-id request pauses the player,
 * reports CONNECTING and loads in a coroutine. That fetches text-to-speech status when needed,
 * gives the data to the provider and builds the queue once retrieval answers. Player events come
 * back through the Callback this class implements. Each rebuilds the session state from the error
 * field, the player's state and the queue's current item.
 */
package playback

import analytics.PodcastAnalytics
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.BundleCompat
import app.media.MediaCallback
import app.media.session.MediaSessionCallback
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.jaltevio.domain.model.podcast.MediaData
import com.jaltevio.media.MediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.model.MediaProvider
import mediaplayer.PlaybackListener

/**
 * Runs the service's playback: the session's commands, the queue, the player, and the session's
 * playback state. A request to play an item retrieves its media (an article read aloud waits until
 * the text-to-speech service has its audio), queues it and plays from it.
 */
class PlaybackManager(
    private val service: MediaService,
    private val mediaProvider: MediaProvider,
    private val queue: MediaSessionBridge,
    private val playback: MediaSessionAdapter,
    private val analytics: PodcastAnalytics,
) : MediaSessionAdapter.Callback {

    interface Callback {
        fun onPlaybackStart()

        fun onNotificationRequired()

        fun onPlaybackStop()

        fun onPlaybackStateUpdated(newState: PlaybackStateCompat)
    }

    /**
     * load runs in this scope, started on the service's main context.
     */
    private val scope = CoroutineScope(service.mainContext)
    private val callback = SessionCallback()
    /**
     * While set, it replaces the player's state with STATE_ERROR; play requests clear it.
     */
    private var error: PlaybackError? = null
    private var listener: PlaybackListener? = null

    init {
        // Takes the adapter's single callback slot, so any earlier receiver stops getting events.
        playback.callback = this
    }

    fun sessionCallback(): MediaSessionCompat.Callback = callback

    fun player(): MediaSessionAdapter = playback

    fun setListener(listener: PlaybackListener?) {
        this.listener = listener
    }

    fun setError(error: PlaybackError?) {
        this.error = error
        updatePlaybackState()
    }

    /** The service's command: pause. */
    fun handleCommand() = callback.onPause()

    /** The queue's current item changed: play it. */
    fun updateQueue() = handlePlayRequest()

    private fun handlePlayRequest() {
        // With no current item, e.g. before any queue is set, nothing happens.
        if (queue.current() == null) return
        error = null
        service.onPlaybackStart()
        // The queue's items are turned back into metadata and played from the queue's current
        // index.
        playback.play(queue.queue.mapNotNull(queue::metadataOf), queue.index)
    }

    private fun updatePlaybackState() {
        val error = error
        val state = if (error != null) PlaybackStateCompat.STATE_ERROR else playback.state
        val builder = PlaybackStateCompat.Builder()
            .setActions(callback.availableActions or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
            .setState(state, playback.position, 1f)
        // Code and message go only on an error state; the position still comes from the player.
        if (error != null) builder.setErrorMessage(error.code, error.message)
        queue.current()?.let { builder.setActiveQueueItemId(it.queueId) }
        service.onPlaybackStateUpdated(builder.build())
        // The notification is asked for only while the player holds a playlist.
        if (!playback.player.getPlaylist().isNullOrEmpty()) service.onNotificationRequired()
    }

    private suspend fun load(mediaId: String, data: MediaData?) {
        if (data is MediaData.TextToSpeech) {
            // Text-to-speech data first needs its channel URL from the status; a failed status
            // sets error code 2 and returns before the provider is touched.
            when (val status = service.textToSpeechRepository.getStatus(data.articleId)) {
                is Ok -> data.ttsChannelUrl = status.value.metadataUrl.orEmpty()
                is Err -> return setError(PlaybackError.create(2, status.error.message.orEmpty()))
            }
        }
        mediaProvider.setMediaData(data)
        mediaProvider.retrieveMediaAsync(MediaCallback { success ->
            if (!success || !queue.setQueueFromMediaId(mediaId)) setError(PlaybackError.create(1, "Unable to retrieve metadata"))
        })
    }

    override fun onStateChanged() = updatePlaybackState()

    override fun onItemChanged(index: Int) {
        // Out-of-range indices are ignored there, so current() can still be the previous item,
        // which is then reported and tracked.
        queue.setCurrentIndex(index)
        queue.current()?.let { item ->
            listener?.onItemChanged(item.description)
            queue.metadataOf(item)?.let(analytics::trackPlay)
        }
    }

    override fun onCompletion() {
        // The state is published before the service stops and the listener resets.
        updatePlaybackState()
        service.onPlaybackStop()
        listener?.onReset()
    }

    /**
     * Player errors share code 2 with text-to-speech status failures.
     */
    override fun onError(message: String) = setError(PlaybackError.create(2, message))

    /** JW Player's session callback, which moves the player, with the app's own play requests. */
    private inner class SessionCallback : MediaSessionCallback(playback.player) {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            mediaId ?: return
            // The class loader must be set before the MediaData parcelable is read from the
            // bundle.
            extras?.classLoader = MediaData::class.java.classLoader
            val data = extras?.let { BundleCompat.getParcelable(it, "media_data_key", MediaData::class.java) }
            player.pause()
            // Clearing the error first keeps an old failure from showing over the CONNECTING
            // state, which is sent at position 0.
            error = null
            service.onPlaybackStateUpdated(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_CONNECTING, 0, 1f).build())
            // Loading is asynchronous: this returns before the queue exists.
            scope.launch { load(mediaId, data) }
        }

        override fun onPlay() {
            // With no playlist loaded, the request goes through the queue instead of the base
            // callback.
            if (player.getPlaylist().isNullOrEmpty()) return handlePlayRequest()
            service.onPlaybackStart()
            super.onPlay()
        }

        override fun onSeekTo(pos: Long) {
            // The base callback moves the player first, so the state published next holds the new
            // position; fast-forward and rewind follow the same order.
            super.onSeekTo(pos)
            updatePlaybackState()
        }

        override fun onFastForward() {
            super.onFastForward()
            updatePlaybackState()
        }

        override fun onRewind() {
            super.onRewind()
            updatePlaybackState()
        }

        override fun onStop() {
            super.onStop()
            updatePlaybackState()
            // Same ending as a finished playlist: state first, then the service stops and the
            // listener resets.
            service.onPlaybackStop()
            listener?.onReset()
        }
    }
}
