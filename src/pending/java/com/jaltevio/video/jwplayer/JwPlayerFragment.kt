package com.jaltevio.video.jwplayer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import browser.CustomTabLauncher
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.ExternalMetadata
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.video.R
import com.jaltevio.video.databinding.FragmentJwplayerVideoBinding
import com.jaltevio.video.util.VideoInput
import device.DeviceConfig
import javax.inject.Inject
import screen.ScreenBounds
import systemui.SystemUi
import ui.BackPressHandler
import ui.R as UiR
import viewbinding.viewBinding

/**
 * Screen that hosts a JW Player video. It renders contract states, forwards player callbacks as
 * PlayerEvent values through the events subject, and applies side effects from the executor.
 */
class JwPlayerFragment :
    BaseFragment(R.layout.fragment_jwplayer_video),
    k1.b_2<PlayerContract.State>,
    k1.a_2<PlayerEvent>,
    w4.g1_2,
    w4.q0_2,
    w4.b1_2,
    w4.k0_2,
    w4.o0_2,
    w4.a1_2 {
    private val binding: FragmentJwplayerVideoBinding by
    viewBinding(FragmentJwplayerVideoBinding::bind)
    private val backPressHandler: BackPressHandler = BackPressHandler()
    private var keepScreenOnHandler: KeepScreenOnHandler? = null
    private val args: JwPlayerFragmentArgs by navArgs()
    private var jwPlayer: q4.c_2? = null
    private val events: q1.f_2<PlayerEvent> = q1.h.a()

    private val viewModel: JwPlayerViewModel by viewModels()
    private lateinit var videoInput: VideoInput

    @Inject
    lateinit var deviceConfig: DeviceConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUi.setupStatusBarColor(requireActivity(), UiR.color.TertiaryLayer_Fill)
        SystemUi.setupNavigationBarColor(requireActivity().window, false)
    }

    /**
     * Listeners are removed here because the player is only created once the executor sends
     * LoadPlayer, so jwPlayer may still be null at this point.
     */
    override fun onDestroy() {
        keepScreenOnHandler?.unregister()
        removeListeners(jwPlayer)
        // The status and navigation bar colours that onCreate changed are put back before the
        // fragment goes away, so the next screen does not inherit them.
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
        // Sent on every start, not once, so the loading state is requested again each time the
        // screen becomes visible.
        emit(PlayerEvent.SetLoadingStateEvent)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init(this, f1.a_2.c(viewLifecycleOwner))
        // The cast throws ClassCastException if the navigation argument is not a VideoContent.
        videoInput = VideoInput(
            articleUi = args.articleUi,
            topic = args.topic,
            content = args.content as VideoContent
        )
        // Back press stops the player while it is active and pops the back stack otherwise.
        registerBackPress(activity, lifecycle) {
            stopOrNavigateBack()
        }
    }

    override fun u(observer: p1.b_2<PlayerEvent>): p1.a_2 =
        events.a(observer)

    override fun registerBackPress(
        fragmentActivity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        backPressHandler.register(fragmentActivity, lifecycle, onBackPressed)
    }

    override fun v(model: PlayerContract.State) {
        when (model) {
            is PlayerContract.State.Launch -> {
                // The custom tab is opened before the setup event is sent, so the player is
                // configured while the tab is in front.
                CustomTabLauncher().launch(requireActivity(), model.url)
                val contentUrlFormat = getString(R.string.jw_content_template_url)
                emit(PlayerEvent.SetupPlayerEvent(videoInput, contentUrlFormat))
            }

            PlayerContract.State.Idle -> Unit
        }
    }

    fun emit(event: PlayerEvent) {
        events.onNext(event)
    }

    fun handleSideEffect(sideEffect: PlayerContract.SideEffect) {
        when (sideEffect) {
            PlayerContract.SideEffect.ShowLoading -> showLoading()
            PlayerContract.SideEffect.HideLoading -> hideLoading()
            PlayerContract.SideEffect.SetupMilestones -> sendMilestones()
            PlayerContract.SideEffect.Close -> navigateBack()
            is PlayerContract.SideEffect.LoadPlayer -> setupPlayer(sideEffect.config)
        }
    }

    override fun C(event: v4.n0_2) {
        emit(PlayerEvent.OnVideoErrorEvent(event.b()))
    }

    override fun E(event: v4.f1_2) {
        emit(PlayerEvent.OnVideoPlayEvent)
    }

    override fun a0(event: v4.s0_2) {
        emit(PlayerEvent.OnVideoProgressEvent(event.b().b()))
    }

    override fun e0(event: v4.i0_2) {
        emit(PlayerEvent.OnVideoCompletedEvent)
    }

    /**
     * Ready also calls showLoading, which makes videoView visible before the event goes out.
     */
    override fun l0(event: v4.l1_2) {
        showLoading()
        emit(PlayerEvent.OnVideoReadyEvent)
    }

    override fun o(event: v4.c1_2) {
        emit(PlayerEvent.OnVideoPausedEvent)
    }

    /**
     * Despite the names, this hides the status view and also makes the video view invisible.
     * showLoading does the reverse.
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
        if (jwPlayer?.h() == true) {
            jwPlayer?.f(false, true)
        } else {
            findNavController().popBackStack()
        }
    }

    private fun setupPlayer(playerConfig: PlayerConfig) {
        // Listeners and the keep-screen-on handler are attached only in this callback, after the
        // player exists and has received its config.
        binding.videoView.p(
            requireActivity(),
            viewLifecycleOwner
        ) { player ->
            player.j(playerConfig)
            jwPlayer = player
            keepScreenOnHandler = KeepScreenOnHandler(jwPlayer, requireActivity().window)
            addListeners(jwPlayer)
        }
    }

    private fun addListeners(jwPlayer: q4.c_2?) {
        jwPlayer?.apply {
            m(
                v4.r0_2.READY,
                this@JwPlayerFragment
            )
            m(
                v4.r0_2.EXTERNAL_METADATA,
                this@JwPlayerFragment
            )
            m(
                v4.r0_2.PLAY,
                this@JwPlayerFragment
            )
            m(
                v4.r0_2.PAUSE,
                this@JwPlayerFragment
            )
            m(
                v4.r0_2.COMPLETE,
                this@JwPlayerFragment
            )
            m(
                v4.r0_2.ERROR,
                this@JwPlayerFragment
            )
        }
    }

    /**
     * Each call must mirror one in addListeners with the same type and listener, or that callback
     * stays registered.
     */
    private fun removeListeners(jwPlayer: q4.c_2?) {
        jwPlayer?.apply {
            a(
                v4.r0_2.READY,
                this@JwPlayerFragment
            )
            a(
                v4.r0_2.EXTERNAL_METADATA,
                this@JwPlayerFragment
            )
            a(
                v4.r0_2.PLAY,
                this@JwPlayerFragment
            )
            a(
                v4.r0_2.PAUSE,
                this@JwPlayerFragment
            )
            a(
                v4.r0_2.COMPLETE,
                this@JwPlayerFragment
            )
            a(
                v4.r0_2.ERROR,
                this@JwPlayerFragment
            )
        }
    }

    // Registers metadata cues at fixed percentages of the video duration
    private fun sendMilestones() {
        // Cues are set against the player's current item, so they only take effect once
        // setupPlayer has assigned jwPlayer. While it is null, nothing happens.
        val duration = videoInput.content.durationInSeconds()
        jwPlayer?.p(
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
        // The same time is passed as both start and end, so each cue is a single instant.
        val milestoneTime = calculateMilestoneTime(duration.toDouble(), percent)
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
        // For example, a duration of 120 at 25 percent gives 30.0. Dividing a Double keeps
        // fractions, so 90 at 95 percent gives 85.5.
        return (duration / 100) * percent
    }

    companion object
}
