/*
 * Shows the photos passed as navigation arguments in a ViewPager2, starting at the given position,
 * with a "Photo x of y" title that fades in and out. A main-looper Handler hides the system bars
 * one second after the view is created or the window regains focus. Inset or system UI visibility
 * callbacks on the activity's decor view replay the title fade when the bars come back. As the
 * VisibilityListener for the pager adapter, it locks paging while a photo is zoomed and shows or
 * hides the bars on request. Page scroll states move the injected counter, and a back press pops
 * this screen.
 */
package com.jaltevio.gallery.detail

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import designsystem.BackPressHandler
import com.jaltevio.domain.model.content.ImageContent
import extensions.viewBinding
import java.util.Locale
import javax.inject.Inject
import articledetail.ConsentRepository as GalleryIdlingResource
import com.solrodor.news.R as GalleryLayoutIds
import databinding.FragmentPhotoDetailBinding
import navigation.BaseNavigationFragment as BaseGalleryFragment

/**
 * Receives photos and a position, then displays them in a ViewPager.
 */
class PhotoDetailFragment :
    BaseGalleryFragment(GalleryLayoutIds.layout.fragment_photo_detail),
    VisibilityListener {

    /**
     * Used only by the page scroll callback, which raises it when a scroll starts and lowers it
     * once the pager is idle.
     */
    @Inject
    lateinit var galleryIdlingResource: GalleryIdlingResource

    private val navArgs: PhotoDetailFragmentArgs by navArgs()
    private val backPressHandler = BackPressHandler()
    /**
     * Copy of the navigation photos; formatPhotoTitle reads its size, so it has to be assigned
     * before the first title is built.
     */
    private var images: ArrayList<ImageContent>? = null

    private val binding: FragmentPhotoDetailBinding by viewBinding(FragmentPhotoDetailBinding::bind)

    /**
     * Lazy because requireActivity() would throw before the fragment is attached; it belongs to
     * the activity and outlives this view.
     */
    private val decorView: View by lazy { requireActivity().window.decorView }

    /**
     * Fades the title from transparent to opaque over 500 ms after a 1000 ms delay; it is built on
     * first use against the title view bound at that time.
     */
    private val fadeInAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.tvPhotoDetailTitle, "alpha", 0f, 1f).apply {
            duration = 500
            startDelay = 1000
        }
    }

    /**
     * Fades the title from opaque to transparent over 1000 ms after a 1000 ms delay.
     */
    private val fadeOutAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.tvPhotoDetailTitle, "alpha", 1f, 0f).apply {
            duration = 1000
            startDelay = 1000
        }
    }

    // ------------------------------------------------------------------------
    //  Fragment lifecycle
    // ------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeWindowFocus(view)
        scheduleHideUi()
        setupWindowInsets()
        val position = navArgs.position
        // The navigation argument is copied into an ArrayList, which is the type both images and
        // the pager adapter take.
        val imagesList = navArgs.photos.toCollection(ArrayList())
        this.images = imagesList
        binding.tvPhotoDetailTitle.text = formatPhotoTitle(position)
        setupPager(imagesList, position)
        startAnimations()
        // Passes the fragment lifecycle rather than the view lifecycle to the handler.
        registerOnBackPressed(activity, lifecycle) { findNavController().popBackStack() }
    }

    /**
     * Detaches the listeners that setupWindowInsets put on the activity's decor view, which would
     * otherwise outlive this view and keep calling startAnimations.
     */
    override fun onDestroyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.setOnApplyWindowInsetsListener(null)
        } else {
            @Suppress("DEPRECATION")
            decorView.setOnSystemUiVisibilityChangeListener(null)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Drops any pending hide message so hideControls cannot run after the fragment is
        // destroyed.
        cancelHideUi()
        super.onDestroy()
    }

    // ------------------------------------------------------------------------
    //  Visibility UI handle
    // ------------------------------------------------------------------------
    private fun cancelHideUi() {
        // What value 0 is the only message this handler is sent.
        uiHandler.removeMessages(0)
    }

    private fun startAnimations() {
        fadeInAnimator.start()
        fadeOutAnimator.start()
    }

    private fun scheduleHideUi() {
        cancelHideUi()
        // Clearing first keeps at most one hide pending, so the bars hide 1000 ms after the latest
        // call, not the first.
        uiHandler.sendEmptyMessageDelayed(0, 1000L)
    }

    /**
     * Runs on the main looper so hideControls touches the window on the UI thread; the message
     * contents are not read.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(ignored: Message) {
            hideControls()
        }
    }

    // ------------------------------------------------------------------------
    //  Pager / adapter / listeners
    // ------------------------------------------------------------------------
    /** Builds the "Photo x of y" title for the given position. */
    private fun formatPhotoTitle(position: Int): String {
        // Reads the images field, not a parameter; with a null or empty list the title is empty,
        // and with position 0 and 5 photos it becomes "Photo 1 of 5".
        val list = images
        return if (!list.isNullOrEmpty()) {
            String.format(Locale.getDefault(), "Photo %1\$d of %2\$d", position + 1, list.size)
        } else {
            ""
        }
    }

    private fun setupWindowInsets() {
        // False asks for light status bar icons, which suit the dark photo background.
        WindowInsetsControllerCompat(
            requireActivity().window,
            requireActivity().window.decorView
        ).isAppearanceLightStatusBars = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.setOnApplyWindowInsetsListener { view: View, windowInsets: WindowInsets ->
                val result = view.onApplyWindowInsets(windowInsets)
                // The fade only replays when navigation bars are visible, for example after the
                // user swipes hidden bars back.
                if (result.isVisible(WindowInsets.Type.navigationBars())) {
                    startAnimations()
                }
                result
            }
        } else {
            @Suppress("DEPRECATION")
            decorView.setOnSystemUiVisibilityChangeListener {
                // Before API 30 the bar counts as shown when the hide-navigation flag is clear.
                val shown = (it and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                if (shown) startAnimations()
            }
        }
        // Shows the bars at setup so they stay visible until the hide message scheduled earlier
        // fires.
        showControls()
    }

    private fun observeWindowFocus(view: View) {
        // Regaining window focus restarts the one-second hide timer; losing focus cancels it so
        // nothing hides while the window is in the background.
        view.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) scheduleHideUi() else cancelHideUi()
        }
    }

    // ------------------------------------------------------------------------
    //  Visibility Listener
    // ------------------------------------------------------------------------

    override fun onZoomChanged(scale: Float) {
        // A scale above 1 turns off swiping so pan gestures stay with the zoomed photo, and hides
        // the title; a scale of exactly 1 counts as not zoomed.
        if (scale > 1f) {
            binding.vpPhotoDetail.isUserInputEnabled = false
            binding.tvPhotoDetailTitle.visibility = View.GONE
        } else {
            binding.vpPhotoDetail.isUserInputEnabled = true
            binding.tvPhotoDetailTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the navigation bar.
     */
    override fun showControls() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw behind the system bars so showing or hiding them does not resize
            // the photo.
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            decorView.windowInsetsController?.show(WindowInsets.Type.navigationBars())
        } else {
            // Keeps the same layout flags as hideControls but leaves out hide-navigation, so the
            // navigation bar appears while the status bar stays hidden.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Hide system bars.
     */
    override fun hideControls() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            decorView.windowInsetsController?.apply {
                // Hidden bars come back temporarily on an edge swipe and then hide again.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsets.Type.systemBars())
            }
        } else {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    // ------------------------------------------------------------------------
    //  Back-press
    // ------------------------------------------------------------------------

    fun registerOnBackPressed(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) = backPressHandler.register(activity, lifecycle, onBackPressed)

    private fun setupPager(imagesList: ArrayList<ImageContent>, position: Int) {
        // This fragment is passed both as the host of the pages and as the listener for zoom and
        // show or hide requests.
        val adapter = PhotoPagerAdapter(
            fragment = this@PhotoDetailFragment,
            imageList = imagesList,
            listener = this@PhotoDetailFragment
        )

        binding.vpPhotoDetail.adapter = adapter
        // False jumps straight to the starting photo without a scroll animation.
        binding.vpPhotoDetail.setCurrentItem(position, false)

        binding.vpPhotoDetail.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.tvPhotoDetailTitle.text = formatPhotoTitle(position)
                    startAnimations()
                }

                // Keeps the gallery busy while the pager moves and releases it once it settles.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // The guard keeps one scroll to a single raise: dragging raises the count to
                    // 1, settling finds it busy and skips, and idle lowers it back to 0; an idle
                    // state seen while already idle raises and lowers in the same call.
                    if (galleryIdlingResource.idlingResource.isIdleNow) {
                        galleryIdlingResource.increment()
                    }
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        galleryIdlingResource.decrement()
                    }
                }
            }
        )
    }

    companion object
}
