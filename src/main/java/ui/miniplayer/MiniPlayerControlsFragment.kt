/*
 * Shows a mini player bar driven by the `PlayerState` values that `MiniPlayerViewModel` emits, and
 * sends user actions back to it as `PlayerIntent`s. `onViewCreated` collects the state stream
 * while the view is at least STARTED. Each emission passes through `updateUi`, which updates the
 * play/pause icon, the title and artwork, the seek bar and any error, then stores the state. While
 * an update runs, the stored `playerState` still holds the previous emission, so icons and
 * metadata are redrawn only when they change. Click handlers read the same field to choose play or
 * pause and to work out seek targets; the transport buttons first check connectivity.
 */
package ui.miniplayer

import resources.AppStrings
import designsystem.ColorResources
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import mediaplayer.defaultPlaybackState
import mediaplayer.PlaybackListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.solrodor.news.R.dimen as DimenRes
import com.solrodor.news.R.drawable as DrawableRes2
import com.solrodor.news.R.id as IdRes
import com.solrodor.news.R.layout as LayoutRes
import extensions.viewBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as RoundedCornersTransform
import image.ImageUrlProcessor
import databinding.FragmentMiniplayerBinding
import javax.inject.Inject
import snackbar.SnackbarHelper
import kotlinx.coroutines.launch
import app.episode.ui.getMediaId
import config.FlavorConfig
import logging.Logger
import network.NetworkChecker
import navigation.BaseNavigationFragment

/**
 * The base class receives the `fragment_miniplayer` layout id; `newInstance` is a plain
 * no-argument factory.
 */
class MiniPlayerControlsFragment : BaseNavigationFragment(LayoutRes.fragment_miniplayer) {

    @Inject
    lateinit var imageUrlProcessor: ImageUrlProcessor

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Checked on every transport button click; when it reports no connection, the click only shows
     * a snackbar.
     */
    @Inject
    lateinit var networkChecker: NetworkChecker

    private val binding by viewBinding(FragmentMiniplayerBinding::bind)
    private val viewModel: MiniPlayerViewModel by viewModels()

    /**
     * Stays null until `getFallbackDrawable` first needs it, then keeps the loaded drawable.
     */
    private var fallbackDrawable: Drawable? = null
    /**
     * Assigned in `onViewCreated`, so any metadata update must come after view creation.
     */
    private lateinit var placeholderDrawable: Drawable

    /**
     * `updateMetadata` reads the miniplayer dimension into this field just before building the
     * transform, so only that value reaches Glide.
     */
    private var roundedCornersRadius: Int? =
        context?.resources?.getDimensionPixelSize(DimenRes.podcast_default_image_rounded_corners)

    /**
     * The last state applied by `updateUi`, or null before the first emission; the update methods
     * compare new data against it.
     */
    private var playerState: PlayerState? = null

    /**
     * Rebuilt in `updateMetadata` each time a new media item arrives.
     */
    private lateinit var roundedCornersTransform: RoundedCornersTransform

    /**
     * Uses `requireActivity`, so this throws if the fragment is not attached to an activity.
     */
    private fun getFallbackDrawable(): Drawable? {
        if (fallbackDrawable == null) {
            fallbackDrawable =
                AppCompatResources.getDrawable(requireActivity(), flavorConfig.fallbackDrawableRes)
        }
        return fallbackDrawable
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Clearing the previous state makes the first emission for a new view pass the same-state
        // and same-media checks, so the fresh views get fully drawn.
        playerState = null

        placeholderDrawable = ColorDrawable(
            ContextCompat.getColor(
                requireActivity(),
                ColorResources.ContentLayer_MutedForeground,
            )
        )

        // The collection belongs to the view lifecycle; it is cancelled below STARTED and
        // restarted on return, so a hidden bar gets no updates.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::updateUi)
            }
        }

        bindControls()
    }

    /**
     * Does nothing unless the hosting activity implements `PlaybackListener`.
     */
    private fun openFullPlayer() {
        (activity as? PlaybackListener)?.onReset()
    }

    private fun handlePlayPause(view: View) {
        // Before any emission arrives, the state code comes from `defaultPlaybackState`.
        val playbackState = playerState?.playbackState?.state ?: defaultPlaybackState.state
        Logger.debug("Button pressed, in state %s", playbackState)
        if (view.id == IdRes.btnMiniPlayerPlayPause) {
            Logger.debug("Play button pressed, in state %s", playbackState)
            // For example, STATE_PAUSED sends Play and STATE_BUFFERING sends Pause; states outside
            // both groups, such as STATE_ERROR, send nothing.
            if (playbackState == PlaybackStateCompat.STATE_PAUSED ||
                playbackState == PlaybackStateCompat.STATE_STOPPED ||
                playbackState == PlaybackStateCompat.STATE_NONE
            ) {
                sendPlayRequest()
            } else if (playbackState == PlaybackStateCompat.STATE_PLAYING ||
                playbackState == PlaybackStateCompat.STATE_BUFFERING ||
                playbackState == PlaybackStateCompat.STATE_CONNECTING
            ) {
                sendPauseRequest()
            }
        }
    }

    private fun handleRewind(view: View) {
        if (view.id == IdRes.btnMiniPlayerRewind) {
            seek(isSkipForward = false)
        }
    }

    /**
     * Tapping the bar's root notifies the activity with a null item, again only if it implements
     * `PlaybackListener`.
     */
    private fun openPlayerScreen() {
        (activity as? PlaybackListener)?.onItemChanged(null)
    }

    private fun handleSkip(view: View) {
        if (view.id == IdRes.btnMiniPlayerSkip) {
            seek(isSkipForward = true)
        }
    }

    private fun sendPlayRequest() {
        viewModel.handleIntent(PlayerIntent.Play)
    }

    private fun sendPauseRequest() {
        viewModel.handleIntent(PlayerIntent.Pause)
    }

    /**
     * Play/pause, skip and rewind share the same connectivity guard and snackbar text; the
     * full-player button and root taps skip that check.
     */
    private fun bindControls() {
        binding.playPauseButton.setOnClickListener { view: View ->
            if (networkChecker.isConnected()) {
                handlePlayPause(view)
            } else {
                SnackbarHelper.show(
                    binding.root,
                    getString(AppStrings.error_podcast_no_connection_description_text)
                )
            }
        }

        binding.openFullPlayerButton.setOnClickListener {
            openFullPlayer()
        }

        binding.skipButton.setOnClickListener { view: View ->
            if (networkChecker.isConnected()) {
                handleSkip(view)
            } else {
                SnackbarHelper.show(
                    binding.root,
                    getString(AppStrings.error_podcast_no_connection_description_text)
                )
            }
        }

        binding.rewindButton.setOnClickListener { view: View ->
            if (networkChecker.isConnected()) {
                handleRewind(view)
            } else {
                SnackbarHelper.show(
                    binding.root,
                    getString(AppStrings.error_podcast_no_connection_description_text)
                )
            }
        }

        binding.root.setOnClickListener {
            openPlayerScreen()
        }

        // Progress changes during a drag are ignored; only the start of the touch and the final
        // progress on release reach the view model.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewModel.handleIntent(PlayerIntent.OnSeekBarStartTouched)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.handleIntent(PlayerIntent.OnSeekBarStopTouched(seekBar.progress))
            }
        })
    }

    private fun showError(errorMessage: String) {
        SnackbarHelper.show(binding.root, errorMessage)
    }

    // Moves the playback position 30 seconds forward or back
    private fun seek(isSkipForward: Boolean) {
        // Does nothing before the first state arrives. Example: position 45000 gives SeekTo(75000)
        // forward or SeekTo(15000) back; the sum is sent without limits applied here.
        playerState?.playbackState?.let { playbackState ->
            val now = playbackState.position
            if (isSkipForward) {
                viewModel.handleIntent(PlayerIntent.SeekTo(now + 30000L))
            } else {
                viewModel.handleIntent(PlayerIntent.SeekTo(now - 30000L))
            }
        }
    }

    private fun updateMetadata(metadata: MediaMetadataCompat) {
        if (isAdded) {
            // A new media id triggers the redraw; repeated emissions for the same item leave the
            // title and artwork untouched.
            if (playerState?.metadata?.getMediaId() != metadata.getMediaId()) {
                // With no description, the method returns before touching any view.
                val description = metadata.description ?: run {
                    Logger.warn("Metadata description is null =/")
                    return
                }
                binding.title.text = description.title?.toString() ?: ""
                binding.subtitle.text = description.subtitle?.toString() ?: ""
                binding.title.isSelected = true

                // The transform rounds all four corners by the miniplayer radius, with a margin of
                // 0.
                roundedCornersRadius =
                    resources.getDimensionPixelSize(DimenRes.podcast_miniplayer_image_rounded_corners)
                roundedCornersTransform =
                    RoundedCornersTransform(
                        roundedCornersRadius!!,
                        0,
                        RoundedCornersTransform.CornerType.ALL,
                    )

                val iconUri = description.iconUri?.toString() ?: ""

                // For a non-empty URI the placeholder appears right away, and the processed URL
                // loads with a cross-fade; `Glide.with(this)` ties the request to this fragment's
                // lifecycle.
                if (!TextUtils.isEmpty(iconUri)) {
                    binding.image.setImageDrawable(placeholderDrawable)
                    binding.image.background = null
                    binding.image.scaleType = ImageView.ScaleType.CENTER_CROP

                    val processedIconUrl = imageUrlProcessor.process(iconUri)
                    Glide.with(this)
                        .load(processedIconUrl)
                        .placeholder(placeholderDrawable)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(roundedCornersTransform)
                        .into(binding.image)
                } else {
                    // Without an icon URI, the flavor's fallback drawable is shown centered on
                    // black.
                    binding.image.setImageDrawable(getFallbackDrawable())
                    binding.image.setBackgroundColor(Color.BLACK)
                    binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
        }
    }



    @SuppressLint("SwitchIntDef")
    private fun updatePlaybackState(state: PlaybackStateCompat) {
        if (isAdded) {
            // Ignore same state updates.
            if (playerState?.playbackState?.state == state.state) {
                return
            }
            // Paused and stopped show the play icon; all other states, error included, show the
            // pause icon. An error also logs its code and message and shows them in a toast.
            when (state.state) {
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_STOPPED,
                -> {
                    binding.playPauseButton.setImageResource(
                        DrawableRes2.ic_mini_player_play
                    )
                }
                PlaybackStateCompat.STATE_ERROR -> {
                    Logger.warn(
                        "Error code %s, error message: %s",
                        state.errorCode,
                        state.errorMessage
                    )
                    Toast.makeText(activity, state.errorMessage, Toast.LENGTH_LONG).show()

                    binding.playPauseButton.setImageResource(
                        DrawableRes2.ic_mini_player_pause
                    )
                }
                else -> {
                    binding.playPauseButton.setImageResource(
                        DrawableRes2.ic_mini_player_pause
                    )
                }
            }
            // The rewind and skip icons are set again on every state change that gets past the
            // check above.
            binding.rewindButton.setImageResource(
                DrawableRes2.ic_mini_player_rewind
            )
            binding.skipButton.setImageResource(
                DrawableRes2.ic_mini_player_skip
            )
        }
    }


    private fun updateProgress(duration: Int, currentPosition: Int) {
        // The duration is scaled by 1000 and the position is used unchanged; for example,
        // seekBarDuration 120 with seekBarPosition 45000 gives max 120000 and progress 45000.
        binding.seekBar.max = duration * 1000
        binding.seekBar.progress = currentPosition
    }

    /**
     * The order matters: the update methods compare against `this.playerState`, which still holds
     * the previous emission until the last line.
     */
    private fun updateUi(playerState: PlayerState) {
        updatePlaybackState(playerState.playbackState)
        updateMetadata(playerState.metadata)
        updateProgress(playerState.seekBarDuration, playerState.seekBarPosition)
        // An error message is shown once for every emission that carries it.
        playerState.errorMessage?.let { errorMessage ->
            showError(errorMessage)
        }
        this.playerState = playerState
    }

    companion object {

        fun newInstance(): MiniPlayerControlsFragment = MiniPlayerControlsFragment()
    }

}
