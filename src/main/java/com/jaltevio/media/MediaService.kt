/*
 * Runs a media browser service that owns a media session, a playback manager and a media provider,
 * and links them together. onCreate builds these in dependency order and publishes the session
 * token; the other callbacks rely on that through non-null assertions. Browser clients are gated
 * in onGetRoot by login or entitlement and by a caller check. onLoadChildren answers at once or
 * defers until the provider has loaded its media. Playback commands arrive as start intents or as
 * broadcasts to a receiver that is registered only while playback is active. A refresh broadcast
 * reloads media without clearing errors or answering any load request.
 */
package com.jaltevio.media

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.navigation.NavDeepLinkBuilder

import analytics.PodcastAnalytics
import browser.BrowserService
import config.FlavorConfig
import app.data.PodcastRepository
import app.data.TextToSpeechRepository
import app.data.UserSession
import entitlement.Entitlement
import media.model.MediaProvider
import com.jaltevio.main.ui.main.MainActivity
import app.mediametadata.EpisodeMetadataMapper
import app.mediametadata.TtsMetadataMapper
import playback.MediaSessionAdapter
import playback.MediaSessionBridge
import playback.PlaybackError
import playback.PlaybackManager
import service.CallerValidator
import app.media.MediaCallback
import service.MediaCommands
import service.MediaNotificationManager
import kotlinx.coroutines.CoroutineDispatcher as l0_2
import timber.log.Timber

import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Acts as the playback manager's callback, so playback start, stop and state changes come back
 * here and are applied to the session.
 */
class MediaService : BrowserService(), PlaybackManager.Callback, MediaCommands {

	@Inject
	lateinit var mapper: EpisodeMetadataMapper

	@Inject
	lateinit var textToSpeechMapper: TtsMetadataMapper

	@Inject
	lateinit var textToSpeechRepository: TextToSpeechRepository

	@Inject
	lateinit var podcastDeepLinkBuilder: NavDeepLinkBuilder

	/**
	 * The coroutine dispatcher handed to the media provider.
	 */
	@Inject
	lateinit var mainContext: l0_2

	@Inject
	lateinit var contentHelper: FlavorConfig

	@Inject
	lateinit var repository: PodcastRepository

	@Inject
	lateinit var configRepository: UserSession

	@Inject
	lateinit var podcastAnalytics: PodcastAnalytics

	lateinit var sessionActivity: Class<*>

	/**
	 * Created in onCreate; every `!!` on this and the other nullable fields below assumes onCreate
	 * has already run.
	 */
	private var mediaLibrary: MediaProvider? = null

	/***
	 * Playback
	 */
	private var playbackManager: PlaybackManager? = null

	private var mediaSession: MediaSessionCompat? = null

	// Receive future broadcasts
	private var commandReceiver: PlaybackCommandReceiver? = null

	private var notificationManager: MediaNotificationManager? = null

	private var sessionExtras: Bundle? = null

	/**
	 * Pending stop messages are cancelled when playback starts and when the service is destroyed.
	 */
	private val delayedStopHandler = DelayedStopHandler(this)

	private val contextFlags: Int
		get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
		} else {
			PendingIntent.FLAG_UPDATE_CURRENT
		}

	private val mediaRefreshedReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			Timber.d("#mediaRefreshedReceiver")
			// The `true` argument marks this as a refresh; MediaRetrievedCallback then reports
			// with no result and isFromRefresh set, so an existing playback error is not cleared.
			mediaLibrary!!.retrieveMediaAsync(
				MediaRetrievedCallback(this@MediaService),
				true
			)
		}
	}

	internal fun stopForegroundService() {
		// API 30 and later use the flag overload; older versions use the boolean overload, which
		// also removes the notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			stopForeground(Service.STOP_FOREGROUND_REMOVE)
		} else {
			stopForeground(true)
		}
	}

	override fun onNotificationRequired() {
		notificationManager!!.updateNotification()
	}

	override fun commandAction(): String {
		return "com.jaltevio.media.ACTION_CMD"
	}

	/**
	 * The receiver's own flag makes this unregister a no-op when playback stops without having
	 * started.
	 */
	override fun onPlaybackStop() {
		mediaSession!!.isActive = false
		// Stop listening for future commands
		commandReceiver!!.unregister()
	}

	override fun onPlaybackStateUpdated(newState: PlaybackStateCompat) {
		mediaSession!!.setPlaybackState(newState)
	}

	/**
	 * Starting the service explicitly keeps it running as a started service after browser clients
	 * unbind; the delayed stop is cancelled first so that a pending stop cannot end this new
	 * playback.
	 */
	override fun onPlaybackStart() {
		mediaSession!!.isActive = true

		delayedStopHandler.removeCallbacksAndMessages(null)
		// Start listening for future commands
		commandReceiver!!.register()
		startService(
			Intent(
				applicationContext,
				MediaService::class.java
			)
		)
	}

	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	override fun onCreate() {
		super.onCreate()

		Timber.d("#onCreate")

		mediaLibrary = MediaProvider(repository, textToSpeechRepository, mapper, textToSpeechMapper, mainContext)
		callerValidator = CallerValidator(this)

		// The bridge is built before playbackManager exists, which is why its callbacks use safe
		// calls on playbackManager.
		val mediaSessionPlayer =
			MediaSessionBridge(
				applicationContext = applicationContext,
				mediaProvider = mediaLibrary!!,
				callback = object : MediaSessionBridge.Callbacks {
					override fun onMetadataChanged(metadata: MediaMetadataCompat) {
						mediaSession!!.setMetadata(metadata)
					}

					override fun onQueueIndexChanged(queueIndex: Int) {
						playbackManager?.updateQueue()
					}

					override fun onError() {
						playbackManager?.setError(
							PlaybackError.create(
								1,
								"Unable to retrieve metadata"
							)
						)
					}

					override fun onQueueUpdated(title: String, newQueue: List<MediaSessionCompat.QueueItem>) {
						mediaSession!!.setQueue(newQueue)
						mediaSession!!.setQueueTitle(title)
					}
				}
			)

		val playerAdapter = MediaSessionAdapter(this)
		playbackManager = PlaybackManager(
			this,
			mediaLibrary!!,
			mediaSessionPlayer,
			playerAdapter,
			podcastAnalytics
		)

		mediaSession = MediaSessionCompat(
			this,
			"com.jaltevio.media.MediaService"
		)
		// Assigning the token publishes the session to browser clients, so the session must exist
		// before this line.
		sessionToken = mediaSession!!.sessionToken
		mediaSession!!.setCallback(
			playbackManager!!.sessionCallback()
		)

		val context: Context = applicationContext
		sessionActivity = MainActivity::class.java
		// The session activity opens the app's launch activity through a PendingIntent with
		// request code 99.
		val intent = packageManager.getLaunchIntentForPackage(
			context.packageName
		)
		val pi = PendingIntent.getActivity(
			context,
			99 /*request code*/,
			intent, contextFlags
		)
		mediaSession!!.setSessionActivity(pi)

		sessionExtras = Bundle()
		mediaSession!!.setExtras(sessionExtras)

		// Playback starts with no error; the provider's load failures set one later through
		// onMediaRetrieved or the bridge's onError.
		playbackManager!!.setError(null)

		notificationManager = try {
			MediaNotificationManager(this)
		} catch (e: RemoteException) {
			// A RemoteException is rethrown unchecked, so onCreate aborts instead of leaving
			// notificationManager null.
			throw IllegalStateException("Could not create a MediaNotificationManager", e)
		}

		// RECEIVER_NOT_EXPORTED keeps the refresh receiver limited to broadcasts from this app on
		// API 34 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(mediaRefreshedReceiver, IntentFilter("com.jaltevio.media.ACTION_REFRESH"), Context.RECEIVER_NOT_EXPORTED)
		} else {
			registerReceiver(mediaRefreshedReceiver, IntentFilter("com.jaltevio.media.ACTION_REFRESH"))
		}

		// Only created here; it starts listening in onPlaybackStart.
		commandReceiver = PlaybackCommandReceiver()
	}

	override fun onDestroy() {
		super.onDestroy()
		Timber.d("#onDestroy")
		unregisterReceiver(mediaRefreshedReceiver)
		playbackManager!!.setListener(null)
		notificationManager!!.stopNotification()
		delayedStopHandler.removeCallbacksAndMessages(null)
		mediaSession!!.setCallback(null)
		mediaSession!!.release()
	}

	private var callerValidator: CallerValidator? = null

	override fun onGetRoot(
		clientPackageName: String,
		clientUid: Int,
		rootHints: Bundle?
	): MediaBrowserServiceCompat.BrowserRoot {
		Timber.d("#OnGetRoot: clientPackageName=$clientPackageName ; clientUid=$clientUid ; rootHints=$rootHints")

		// Browsing is refused only when the user is both logged out and without the text-to-speech
		// entitlement. For example, a logged-out user who holds that entitlement passes this
		// check.
		if (!configRepository.isLoggedIn && !configRepository.hasEntitlement(
				Entitlement.TEXT_TO_SPEECH)) {
			Timber.d("Media disabled for this app.")
			return MediaBrowserServiceCompat.BrowserRoot(
				"__EMPTY_ROOT__",
				null
			)
		}

		// A null validator lets every caller through; it is set in onCreate.
		val caller = callerValidator
		if (caller != null) {
			if (!caller.isAllowed(
					this,
					clientPackageName,
					clientUid
				)
			) {
				Timber.d("OnGetRoot: Browsing NOT ALLOWED for unknown caller. Returning empty browser root so all apps can use MediaController.$clientPackageName")
				return MediaBrowserServiceCompat.BrowserRoot(
					"__EMPTY_ROOT__",
					null
				)
			}
		}

		return MediaBrowserServiceCompat.BrowserRoot(
			"__ROOT__",
			null
		)
	}

	override fun onLoadChildren(
		parentMediaId: String,
		result: MediaBrowserServiceCompat.Result<List<MediaItem>>
	) {
		Timber.d("#OnLoadChildren: parentMediaId=%s", parentMediaId)



		// The empty root always gets an empty list without touching the provider.
		if ("__EMPTY_ROOT__" == parentMediaId) {
			result.sendResult(ArrayList())
		} else if (mediaLibrary!!.isInitialized()) {
			// if music library is ready, return immediately
			result.sendResult(mediaLibrary!!.getChildren(parentMediaId))
		} else {
			// otherwise, only return results when the music library is retrieved
			result.detach()
			mediaLibrary!!.retrieveMediaAsync(object : MediaCallback {
				override fun onResult(success: Boolean) {
					onMediaRetrieved(success, result, parentMediaId, false)
				}
			})
		}
	}

	override fun onStartCommand(startIntent: Intent?, flags: Int, startId: Int): Int {
		val action = startIntent?.action
		val value = startIntent?.getStringExtra(commandExtraKey())

		Timber.d("#onStartCommand " + action + ", " + value)

		// An intent with no action or with another action is treated as a media button intent; an
		// intent with the command action runs a command only when its extra equals commandValue().
		if (action.isNullOrEmpty() || commandAction() != action) {
			// User could have clicked on the Bluetooth or other MediaButtons, let
			// MediaButtonReceiver handle the intent
			MediaButtonReceiver.handleIntent(
				mediaSession,
				startIntent
			)
		} else {
			if (!value.isNullOrEmpty() && commandValue() == value) {
				playbackManager!!.handleCommand()
			}
		}

		// START_STICKY asks the system to recreate the service after it is killed; startIntent may
		// then be null, which falls into the media button branch.
		return START_STICKY
	}

	override fun onTaskRemoved(rootIntent: Intent) {
		// Removing the app's task leaves the foreground state and stops the service.
		stopForegroundService()
		stopSelf()
		super.onTaskRemoved(rootIntent)
	}

	companion object

	/**
	 * Used for refreshes, so it answers no load request and reports isFromRefresh as true.
	 */
	private class MediaRetrievedCallback(private val service: MediaService) : MediaCallback {
		override fun onResult(success: Boolean) {
			service.onMediaRetrieved(success, null, null, true)
		}
	}

	private fun onMediaRetrieved(
		success: Boolean,
		result: MediaBrowserServiceCompat.Result<List<MediaItem>>?,
		parentMediaId: String?,
		isFromRefresh: Boolean
	) {
		Timber.d("#onMediaRetrieved %s", success)

		if (!success) {
			// On failure an empty list is sent, so a detached load request is still answered.
			result?.sendResult(ArrayList())
			playbackManager!!.setError(
				PlaybackError.create(
					1,
					"Unable to retrieve metadata"
				)
			)
			return
		}

		// A refresh leaves any current error in place; a load triggered by onLoadChildren clears
		// it.
		if (!isFromRefresh) {
			playbackManager!!.setError(null)
		}

		// With a safe call, the argument is not evaluated when result is null, so
		// `parentMediaId!!` is reached only for load requests, which always pass an id.
		result?.sendResult(mediaLibrary!!.getChildren(parentMediaId!!))
	}


	/**
	 * A simple handler that stops the service if playback is not active (playing)
	 */
	private class DelayedStopHandler(service: MediaService) : Handler(
		Looper.getMainLooper()
	) {
		/**
		 * The weak reference means a queued message does not keep the service alive; if the
		 * service is gone, the message does nothing.
		 */
		private val serviceRef = WeakReference(service)
		override fun handleMessage(msg: Message) {
			serviceRef.get()?.run {
				// When no player exists, the handler does not stop the service; it stops the
				// service only when a player exists and is not playing.
				if (playbackManager!!.player() != null) {
					// Check again to make sure nothing is playing right now
					if (playbackManager?.player()?.isPlaying == true) {
						Timber.d("Ignoring delayed stop since the media player is in use.")
						return
					}
					Timber.d("Stopping service with delay handler.")
					stopSelf()
				}
			}
		}
	}


	/**
	 * Listens for playback command broadcasts while registered.
	 */
	inner class PlaybackCommandReceiver : BroadcastReceiver() {
		private val intentFilter = IntentFilter(commandAction())
		/**
		 * Tracks registration so that repeated register or unregister calls do nothing; calling
		 * unregisterReceiver on a receiver that is not registered would throw.
		 */
		private var registered = false

		override fun onReceive(
			context: Context,
			intent: Intent
		) {
			val action = intent.action

			val extraKey = commandExtraKey()
			val value = intent.getStringExtra(extraKey)

			// Both the action and the extra must match; any other broadcast is ignored.
			if (commandAction() == action && commandValue() == value) {
				playbackManager!!.handleCommand()
			}
		}

		fun register() {
			if (!registered) {
				// The exported-flag overload exists from API 33, so older versions register
				// without it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					this@MediaService.registerReceiver(
						this,
						intentFilter,
						Context.RECEIVER_NOT_EXPORTED
					)
				} else {
					this@MediaService.registerReceiver(
						this,
						intentFilter
					)
				}

				registered = true
			}
		}

		fun unregister() {
			if (registered) {
				this@MediaService.unregisterReceiver(this)
				registered = false
			}
		}
	}

}
