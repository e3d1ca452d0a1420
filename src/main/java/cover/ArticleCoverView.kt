/*
 * Builds the cover block in code as a vertical stack: a frame layering a centred icon over a
 * fixed-height image, then the caption, then a row with the credit and the share button. A
 * presenter fills it through the setters, and the icon and share button stay hidden until asked
 * for.
 */
package cover

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import ads.AdPolicy
import com.bumptech.glide.Glide
import com.solrodor.news.R
import designsystem.ColorResources

/**
 * An image block of an article: the image, an icon over it for a video or a gallery, its caption
 * and credit, and a share button.
 */
open class ArticleCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The surface colour shows in the slot until Glide sets the placeholder or the image.
     */
    private val imageView = ImageView(context).apply {
        id = R.id.ivArticleCover
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
        setBackgroundColor(ContextCompat.getColor(context, ColorResources.SurfaceLayer_Fill))
    }
    private val iconView = ImageView(context).apply { visibility = View.GONE }
    private val captionView = TextView(context)
    private val creditView = TextView(context).apply { setTextColor(ContextCompat.getColor(context, ColorResources.ContentLayer_MutedForeground)) }
    /**
     * Public so callers can attach the share click; it stays hidden until showShareIcon.
     */
    val shareIconView = ImageView(context).apply {
        setImageResource(R.drawable.ic_share)
        contentDescription = context.getString(R.string.article_bottom_toolbar_share_tooltip)
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        val margin = resources.getDimensionPixelSize(R.dimen.article_content_web_view_margin)
        // Full margin left and right, half above and below: a 16 px margin gives 8 px at the top
        // and bottom.
        setPadding(margin, margin / 2, margin, margin / 2)
        addView(FrameLayout(context).apply {
            addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.teaser_large_image_with_curve_height)))
            addView(iconView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        addView(captionView)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Zero width with weight 1 gives the credit the space that the share icon leaves.
            addView(creditView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(shareIconView)
        })
    }

    /** Lets the placeholder provider size this view's image placeholder. */
    fun setup(placeholders: AdPolicy, view: View) {
        placeholders.registerView(VIEW_ID, view)
    }

    fun showImage(url: String?) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_app_logo_no_background).into(imageView)
    }

    fun showIcon(iconRes: Int?) {
        // A null resource hides the icon but keeps its old drawable.
        iconView.visibility = if (iconRes == null) View.GONE else View.VISIBLE
        iconRes?.let(iconView::setImageResource)
    }

    fun setCaption(caption: String?) {
        captionView.text = caption
        // Null and empty captions both hide the view.
        captionView.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCaptionAppearance(@StyleRes style: Int) = TextViewCompat.setTextAppearance(captionView, style)

    fun setCredit(credit: String?) {
        // Visibility is left as it is, so a null credit leaves the view empty.
        creditView.text = credit
    }

    fun showShareIcon() {
        shareIconView.visibility = View.VISIBLE
    }

    fun setOnCoverImageClick(onClick: () -> Unit) {
        // Each call replaces the previous listener, and only the image takes the tap.
        imageView.setOnClickListener { onClick() }
    }

    private companion object {
        /**
         * Key under which setup hands the view to AdPolicy.
         */
        const val VIEW_ID = "article_cover"
    }
}
