/*
 * Declares the image handling that a vertical image block must supply. Its six abstract methods
 * have the same signatures as ImageContentHelper's six public methods, so each can hand its call
 * straight to a helper.
 */
package overflowing

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdPolicy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import shape.CornersType

/** A block of an article that shows an image: how its image is cut, held and credited. */
abstract class ImageContentLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        // Set in init, so children added from XML or from code stack from top to bottom.
        orientation = VERTICAL
    }

    abstract fun createCornerTransform(cornersType: CornersType): BitmapTransformation
    abstract fun createPlaceholderDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornersType): Drawable
    abstract fun showImageCredit(lblImageContentCaption: TextView?, lblImageContentCredit: TextView?, imageCreditString: String?)
    abstract fun applyPlaceholder(placeholderProvider: AdPolicy?, view: View)
    abstract fun getCenterCropTransformation(): BitmapTransformation
    abstract fun getDefaultPlaceholder(): Drawable
}
