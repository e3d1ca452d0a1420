/*
 * Shows photos as swipeable pages, one fragment per photo. PhotoDetailFragmentArgs reads the
 * photos and the start position from navigation arguments. PhotoPagerAdapter hands each page its
 * photo in a bundle. Each PhotoPageFragment loads and shows its photo, handles pinch zoom and
 * taps, and reports them to a VisibilityListener, by default the fragment hosting the pager.
 */
package com.jaltevio.gallery.detail

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.solrodor.news.R
import databinding.FragmentPhotoPageBinding

/** What the photo pages tell the screen that holds them: the photo's zoom, and taps that show or hide the bars. */
interface VisibilityListener {
    fun onZoomChanged(scale: Float)
    fun showControls()
    fun hideControls()
}

/**
 * The photos to show and the one to open on: a gallery's photos ("content", from a gallery cover),
 * one photo ("photo", from an image in an article), or the list itself ("photos", "position").
 */
data class PhotoDetailFragmentArgs(val photos: Array<ImageContent>, val position: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoDetailFragmentArgs {
            // Tries the explicit list first, then a content block, then a single photo; with none
            // of them the list is empty.
            val photos = BundleCompat.getParcelableArray(bundle, "photos", ImageContent::class.java)?.map { it as ImageContent }
                ?: when (val content = BundleCompat.getParcelable(bundle, "content", com.jaltevio.domain.model.content.Content::class.java)) {
                    is GalleryContent -> content.images
                    is ImageContent -> listOf(content)
                    else -> listOfNotNull(BundleCompat.getParcelable(bundle, "photo", ImageContent::class.java))
                }
            // A missing position reads as 0.
            return PhotoDetailFragmentArgs(photos.toTypedArray(), bundle.getInt("position"))
        }
    }
}

/** One page a photo. */
class PhotoPagerAdapter(
    fragment: Fragment,
    private val imageList: List<ImageContent>,
    private val listener: VisibilityListener,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = imageList.size

    /**
     * The listener is set on the new page directly; the page's getter falls back to its parent
     * when the listener is absent.
     */
    override fun createFragment(position: Int): Fragment =
        PhotoPageFragment().apply { arguments = bundleOf(PHOTO to imageList[position]) }.also { it.listener = listener }

    private companion object {
        /**
         * Must match the "photo" key PhotoPageFragment reads its photo from.
         */
        const val PHOTO = "photo"
    }
}

/** A photo with its caption and credit; pinching zooms it, a tap shows the bars. */
class PhotoPageFragment : Fragment() {
    /**
     * A page the framework recreates has no listener set, so the getter then uses the parent
     * fragment if it implements VisibilityListener.
     */
    var listener: VisibilityListener? = null
        get() = field ?: parentFragment as? VisibilityListener
    /**
     * Current zoom, kept between pinch events, ranging from 1 to MAX_ZOOM.
     */
    private var scale = 1f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPhotoPageBinding.inflate(inflater, container, false).apply {
            // The page needs its photo argument; without it this throws.
            val photo = BundleCompat.getParcelable(requireArguments(), "photo", ImageContent::class.java)!!
            Glide.with(this@PhotoPageFragment).load(photo.url).placeholder(R.drawable.ic_app_logo_no_background).into(ivPhoto)
            tvPhotoCaption.text = photo.caption
            tvPhotoCredit.text = photo.credit
            val zoom = ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Multiplies by this step's factor and clamps the result: at 3 with a factor
                    // of 1.5 it would be 4.5, so it stays at 4. Pinching in never goes below 1.
                    scale = (scale * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
                    ivPhoto.scaleX = scale
                    ivPhoto.scaleY = scale
                    listener?.onZoomChanged(scale)
                    return true
                }
            })
            // A single tap is confirmed only once a double tap is ruled out, and it only ever
            // shows the controls.
            val taps = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean = true.also { listener?.showControls() }
            })
            // Both detectors see every event, and the listener consumes all of them.
            ivPhoto.setOnTouchListener { view, event ->
                zoom.onTouchEvent(event)
                taps.onTouchEvent(event)
                // Calls performClick on each lift so that accessibility services see the touch as
                // a click.
                if (event.action == MotionEvent.ACTION_UP) view.performClick()
                true
            }
        }.root

    private companion object {
        const val MAX_ZOOM = 4f
    }
}
