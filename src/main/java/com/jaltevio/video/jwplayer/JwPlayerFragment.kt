/*
 * Hosts the JW Player video screen and sends lifecycle and player callbacks out as PlayerEvent
 * values through a subject exposed by events(). When the state becomes Launch, it applies the
 * licence key and emits the setup event with the video input and a URL template. A LoadPlayer side
 * effect then obtains the player asynchronously, keeps a reference to it, attaches the
 * keep-screen-on handler and registers this fragment for six player event types. Player callbacks
 * flow back out as events, and the milestone side effect adds metadata cues at fixed percentages.
 * onDestroy removes the listeners and restores the system bar colours that onCreate changed.
 */
package com.jaltevio.video.jwplayer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jwplayer.pub.api.license.LicenseUtil as CustomTabLauncher
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.ExternalMetadata
import com.jaltevio.domain.model.content.VideoContent
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.ExternalMetadataEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.solrodor.news.R
import databinding.FragmentJwplayerVideoBinding
import com.jaltevio.video.util.VideoInput
import device.DeviceConfig
import javax.inject.Inject
import screen.ScreenBounds
import systemui.SystemUi
import designsystem.BackPressHandler
import designsystem.ColorResources
import extensions.viewBinding
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import navigation.BaseNavigationFragment as BaseFragment

class JwPlayerFragment :
    BaseFragment(R.layout.fragment_jwplayer_video),
    ViewContract<PlayerContract.State>,
    PresenterContract<PlayerEvent>,
    VideoPlayerEvents.OnReadyListener,
    VideoPlayerEvents.OnExternalMetadataListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnErrorListener {
    private val binding: FragmentJwplayerVideoBinding by
    viewBinding(FragmentJwplayerVideoBinding::bind)
    private val backPressHandler: BackPressHandler = BackPressHandler()
    /**
     * Null until setupPlayer obtains the player; onDestroy unregisters it only if it was created.
     */
    private var keepScreenOnHandler: KeepScreenOnHandler? = null
    private val args: JwPlayerFragmentArgs by navArgs()
    /**
     * Set inside the async player callback, so it stays null if that callback never runs; every
     * use goes through a safe call.
     */
    private var jwPlayer: JWPlayer? = null
    /**
     * Every PlayerEvent this fragment emits passes through this subject to the observers
     * subscribed via events().
     */
    private val events: ClickSubject<PlayerEvent> = ClickSubject()

    private val viewModel: JwPlayerViewModel by viewModels()
    /**
     * Built in onViewCreated from the navigation args, and read when rendering Launch and when
     * computing milestones.
     */
    private lateinit var videoInput: VideoInput

    @Inject
    lateinit var deviceConfig: DeviceConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUi.setupStatusBarColor(requireActivity(), ColorResources.TertiaryLayer_Fill)
        SystemUi.setupNavigationBarColor(requireActivity().window, false)
    }

    /**
     * Undoes what onCreate and setupPlayer set up: keep-screen-on handling, player listeners and
     * system bar colours. The navigation bar flag is true only when the device has no back key.
     */
    override fun onDestroy() {
        keepScreenOnHandler?.unregister()
        removeListeners(jwPlayer)
        SystemUi.setupStatusBarColor(
            requireActivity(),
            SystemUi.StatusBarColor.Default(requireActivity()).value()
        )
        SystemUi.setupNavigationBarColor(
            requireActivity().window,
            !ScreenBounds.hasBackKey(requireActivity())
        )
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each start, including a return from the background, asks again for the loading state to
        // be set.
        emit(PlayerEvent.SetLoadingStateEvent)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init(this, lifecycleOf(viewLifecycleOwner))
        // The content argument must be a VideoContent; any other type makes this cast throw
        // ClassCastException.
        videoInput = VideoInput(
            articleUi = args.articleUi,
            topic = args.topic,
            content = args.content as VideoContent
        )
        // A back press first leaves fullscreen, and only a press made outside fullscreen pops this
        // screen.
        registerBackPress(activity, lifecycle) {
            stopOrNavigateBack()
        }
    }

    override fun events(observer: Observer<PlayerEvent>): Disposable =
        events.subscribe(observer)

    fun registerBackPress(
        fragmentActivity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        backPressHandler.register(fragmentActivity, lifecycle, onBackPressed)
    }

    override fun render(model: PlayerContract.State) {
        when (model) {
            is PlayerContract.State.Launch -> {
                // Passes model.url to setLicenseKey before the player is set up, then emits the
                // setup event with the URL template from the string resources, which the content
                // id is later formatted into.
                CustomTabLauncher().setLicenseKey(requireActivity(), model.url)
                val contentUrlFormat = getString(R.string.jw_content_template_url)
                emit(PlayerEvent.SetupPlayerEvent(videoInput, contentUrlFormat))
            }

            PlayerContract.State.Idle -> Unit
        }
    }

    fun emit(event: PlayerEvent) {
        events.onNext(event)
    }

    /**
     * Maps each side effect to one view action; Close pops the back stack without the fullscreen
     * check that a back press makes.
     */
    fun handleSideEffect(sideEffect: PlayerContract.SideEffect) {
        when (sideEffect) {
            PlayerContract.SideEffect.ShowLoading -> showLoading()
            PlayerContract.SideEffect.HideLoading -> hideLoading()
            PlayerContract.SideEffect.SetupMilestones -> sendMilestones()
            PlayerContract.SideEffect.Close -> navigateBack()
            is PlayerContract.SideEffect.LoadPlayer -> setupPlayer(sideEffect.config)
        }
    }

    override fun onError(event: ErrorEvent) {
        emit(PlayerEvent.OnVideoErrorEvent(event.errorCode))
    }

    override fun onPlay(event: PlayEvent) {
        emit(PlayerEvent.OnVideoPlayEvent)
    }

    override fun onExternalMetadata(event: ExternalMetadataEvent) {
        // For cues added by sendMilestones the id is the milestone percentage, so this reports 25,
        // 50, 75 or 95 as playback reaches each cue.
        emit(PlayerEvent.OnVideoProgressEvent(event.externalMetadata.id))
    }

    override fun onComplete(event: CompleteEvent) {
        emit(PlayerEvent.OnVideoCompletedEvent)
    }

    /**
     * Shows the status view and the video view as soon as the player is ready, then reports
     * readiness.
     */
    override fun onReady(event: ReadyEvent) {
        showLoading()
        emit(PlayerEvent.OnVideoReadyEvent)
    }

    override fun onPause(event: PauseEvent) {
        emit(PlayerEvent.OnVideoPausedEvent)
    }

    /**
     * Uses INVISIBLE rather than GONE, so the player view keeps its layout space while hidden.
     */
    private fun hideLoading() {
        binding.statusView.hide()
        binding.videoView.visibility = View.INVISIBLE
    }

    private fun showLoading() {
        binding.statusView.show()
        binding.videoView.visibility = View.VISIBLE
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun stopOrNavigateBack() {
        if (jwPlayer?.getFullscreen() == true) {
            jwPlayer?.setFullscreen(false, true)
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * The async request is scoped to viewLifecycleOwner, and the player is stored before listeners
     * are added so that onDestroy can remove them from the same instance.
     */
    private fun setupPlayer(playerConfig: PlayerConfig) {
        binding.videoView.getPlayerAsync(
            requireActivity(),
            viewLifecycleOwner
        ) { player ->
            player.setup(playerConfig)
            jwPlayer = player
            keepScreenOnHandler = KeepScreenOnHandler(jwPlayer, requireActivity().window)
            addListeners(jwPlayer)
        }
    }

    /**
     * Registers this fragment for six event types; removeListeners mirrors this list, so any type
     * added here must also be removed there.
     */
    private fun addListeners(jwPlayer: JWPlayer?) {
        jwPlayer?.apply {
            addListener(
                EventType.READY,
                this@JwPlayerFragment
            )
            addListener(
                EventType.EXTERNAL_METADATA,
                this@JwPlayerFragment
            )
            addListener(
                EventType.PLAY,
                this@JwPlayerFragment
            )
            addListener(
                EventType.PAUSE,
                this@JwPlayerFragment
            )
            addListener(
                EventType.COMPLETE,
                this@JwPlayerFragment
            )
            addListener(
                EventType.ERROR,
                this@JwPlayerFragment
            )
        }
    }

    private fun removeListeners(jwPlayer: JWPlayer?) {
        jwPlayer?.apply {
            removeListener(
                EventType.READY,
                this@JwPlayerFragment
            )
            removeListener(
                EventType.EXTERNAL_METADATA,
                this@JwPlayerFragment
            )
            removeListener(
                EventType.PLAY,
                this@JwPlayerFragment
            )
            removeListener(
                EventType.PAUSE,
                this@JwPlayerFragment
            )
            removeListener(
                EventType.COMPLETE,
                this@JwPlayerFragment
            )
            removeListener(
                EventType.ERROR,
                this@JwPlayerFragment
            )
        }
    }

    // Registers metadata cues at fixed percentages of the video duration
    private fun sendMilestones() {
        // Durations are in seconds, so the cues fall at those fractions of the content length; a
        // zero duration puts all four cues at time 0.
        val duration = videoInput.content.durationInSeconds()
        jwPlayer?.setExternalMetadata(
            listOf(
                createMilestoneMetadata(duration, 25),
                createMilestoneMetadata(duration, 50),
                createMilestoneMetadata(duration, 75),
                createMilestoneMetadata(duration, 95)
            )
        )
    }

    private fun createMilestoneMetadata(
        duration: Int,
        percent: Int
    ): ExternalMetadata {
        // For example, a 120 s video at 25% gives 120 / 100 * 25 = 30.0.
        val milestoneTime = calculateMilestoneTime(duration.toDouble(), percent)
        // The percentage doubles as the cue id, and start and end are the same time, so each cue
        // is a single point.
        return ExternalMetadata(
            percent,
            milestoneTime,
            milestoneTime
        )
    }

    private fun calculateMilestoneTime(
        duration: Double,
        percent: Int
    ): Double {
        // The duration arrives here as a Double: with Int math a 90 s video would give 90 / 100 =
        // 0 and put every cue at 0, whereas here 95% gives 85.5.
        return (duration / 100) * percent
    }

    companion object
}
