/*
 * Relays a PlaybackController's metadata and playback-state flows to one Callback, and while
 * playing reports an estimated position about once a second. registerCallback starts a coroutine
 * scope that collects both flows. Each playback state is posted to the main looper, stored, and
 * decides whether the scheduled position ticker runs. The ticker fires on a single background
 * thread but only posts positionUpdater to the main looper, so state handling and position reports
 * share the main thread. Metadata is passed straight from its collecting coroutine without that
 * hop.
 */
package browser

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import mediaplayer.PlaybackController
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class PlayerMediaBrowser(
    private val audioPlayerMediaController: PlaybackController
) {
    private var callback: Callback? = null

    private var scope: CoroutineScope? = null

    private val handler = Handler(Looper.getMainLooper())

    private var playbackState: PlaybackStateCompat? = null

    private var positionTask: ScheduledFuture<*>? = null

    private val executor = Executors.newSingleThreadScheduledExecutor()

    private val positionUpdater = Runnable { notifyPositionChanged() }

    fun registerCallback(callback: Callback) {
        this.callback = callback

        // The Job has no dispatcher, so collection runs on Dispatchers.Default; unregisterCallback
        // cancels this scope to end both collections.
        scope = CoroutineScope(Job())

        scope?.launch {
            audioPlayerMediaController.getMetadata().stateIn(this)
                .collect(this@PlayerMediaBrowser::dispatchMetadata)
        }

        scope?.launch {
            audioPlayerMediaController.getPlaybackState().stateIn(this)
                .collect { state ->
                    handler.post {
                        dispatchPlaybackState(state)
                        // Reports a position straight away, rather than waiting 100 ms for the
                        // ticker's first run.
                        notifyPositionChanged()
                    }
                }
        }
    }

    fun unregisterCallback() {
        this.callback = null

        scope?.cancel()
    }

    fun startPositionUpdates() {
        // Cancelling first keeps a single ticker alive when PLAYING arrives again.
        stopPositionUpdates()

        if (!executor.isShutdown) {
            // The first tick comes after 100 ms, then every 1000 ms; each tick only posts work to
            // the main thread.
            positionTask = executor.scheduleAtFixedRate(
                { handler.post(positionUpdater) },
                100,
                1000,
                TimeUnit.MILLISECONDS
            )
        }
    }

    fun stopPositionUpdates() {
        // Passing false lets a tick already running finish, since it only posts to the handler.
        positionTask?.cancel(false)
    }

    private fun notifyPositionChanged() {
        val state = playbackState ?: return

        var position: Long = state.position

        // While playing, extrapolate the position from the time of the last update
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            // Example: position 5000 ms, last update 1500 ms ago, speed 2.0 gives 5000 + 3000 =
            // 8000.
            val timeDelta: Int = (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime).toInt()
            position += (timeDelta * state.playbackSpeed).toLong()
        }

        callback?.onPositionChanged(position.toInt())
    }

    private fun dispatchMetadata(metadata: MediaMetadataCompat) {
        callback?.onMetadataChanged(metadata)
    }

    private fun dispatchPlaybackState(state: PlaybackStateCompat?) {
        // A null emission is ignored, so the last stored state stays in place.
        if (state == null) {
            return
        }

        playbackState = state

        // Only PLAYING starts the ticker; states not listed are only logged and leave the ticker
        // as it was.
        when (state.state) {
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_PAUSED,
            -> stopPositionUpdates()
            PlaybackStateCompat.STATE_PLAYING -> startPositionUpdates()
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_CONNECTING,
            -> stopPositionUpdates()
            else -> Timber.d("Unhandled state %s", state.state)
        }

        callback?.onPlaybackStateChanged(state)
    }

    interface Callback {
        fun onMetadataChanged(metadata: MediaMetadataCompat)

        fun onPlaybackStateChanged(state: PlaybackStateCompat)

        fun onPositionChanged(currentPosition: Int)
    }

    companion object
}
