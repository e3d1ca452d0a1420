/*
 * Builds what an image block needs to load an image: a rounded-corner transform, a centre crop and
 * placeholders. Placeholders come from the AdPolicy that applyPlaceholder stores. Until that call,
 * or when it is given null, createPlaceholderDrawable and getDefaultPlaceholder fall back to the
 * app-logo drawable. The same viewId names this helper's view both when it is registered and when
 * placeholders are asked for.
 */
package overflowing

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import ads.AdPolicy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.solrodor.news.R
import designsystem.ColorResources
import shape.CornersType
import transformation.RoundedTransformation

/**
 * The image handling that the article's image blocks share: rounded corners, a placeholder sized as
 * the image, and the credit under the caption. Placeholders come from the provider that the view
 * registered with ([viewId] names the view there).
 */
class ImageContentHelper(private val context: Context, private val viewId: String) {
    /**
     * Null until applyPlaceholder sets it, and both placeholder methods check it before use.
     */
    private var placeholderProvider: AdPolicy? = null

    fun createCornerTransform(cornersType: CornersType): BitmapTransformation = when (cornersType) {
        // The radius is the lead-image corner dimension in whole pixels; the same dimension,
        // unrounded, is the placeholder's corner radius.
        CornersType.Rounded -> RoundedTransformation(context.resources.getDimensionPixelSize(R.dimen.lead_image_rounded_corners), 0, RoundedTransformation.Corners.ALL)
    }

    fun createPlaceholderDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornersType): Drawable =
        placeholderProvider?.createPlaceholder(
            context, viewId, imageWidth, imageHeight, ColorResources.SurfaceLayer_Fill, cornersType,
            context.resources.getDimension(R.dimen.lead_image_rounded_corners), imageWidth <= 0 || imageHeight <= 0,
        ) ?: getDefaultPlaceholder()

    fun showImageCredit(lblImageContentCaption: TextView?, lblImageContentCredit: TextView?, imageCreditString: String?) {
        lblImageContentCredit?.text = imageCreditString
        // A null or empty credit hides the label with GONE, so it takes no space; the text is set
        // either way.
        lblImageContentCredit?.visibility = if (imageCreditString.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun applyPlaceholder(placeholderProvider: AdPolicy?, view: View) {
        // Stored before registering so later placeholder calls use this provider; passing null
        // clears any earlier one.
        this.placeholderProvider = placeholderProvider
        placeholderProvider?.registerView(viewId, view)
    }

    fun getCenterCropTransformation(): BitmapTransformation = CenterCrop()

    fun getDefaultPlaceholder(): Drawable =
        placeholderProvider?.createDefaultPlaceholder(context.resources, context.theme)
            ?: context.getDrawable(R.drawable.ic_app_logo_no_background)!!
}
