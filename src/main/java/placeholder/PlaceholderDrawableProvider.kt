/*
 * Builds solid, rounded placeholder drawables sized to match an image before it loads.
 * createPlaceholder resolves the color and asks the ViewWidthSource for a width cached under
 * viewId. computeSize then either scales the image's aspect ratio to that width or defers to the
 * injected estimator, and createPlaceholderDrawable turns color, size and corners into a
 * GradientDrawable. A cached width exists only after registerView has measured a view under the
 * same viewId; otherwise the estimator decides.
 */
package placeholder

import designsystem.ColorResources
import resources.DimenResources
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import shape.CornersType
import ads.AdPolicy

internal class PlaceholderDrawableProvider(
    private val viewWidthProvider: ViewWidthSource,
    private val placeholderSizeEstimator: PlaceholderSizeEstimation
) : AdPolicy {

    private fun createPlaceholderDrawable(
        placeholderColor: Int,
        w: Int,
        h: Int,
        cornersType: CornersType,
        adRadius: Float = 0f
    ): Drawable {

        val cornerRadii = CornersType.cornerRadii(cornersType, adRadius)

        val shape = GradientDrawable().apply {
            setColor(placeholderColor)
            // setSize sets only the intrinsic width and height that the drawable reports.
            setSize(w, h)
            cornerRadii.let { setCornerRadii(it) }
        }
        return shape
    }

    private fun computeSize(
        context: Context,
        previousWidth: Int,
        w: Int,
        h: Int,
        useDefaultSizeEstimator: Boolean
    ): IntArray {
        // All three values must be positive, so a zero width from an unmeasured view or an unknown
        // image size goes to the estimator. For example, a cached width of 1080 with a 1600x900
        // image gives 1080x607, as the integer division drops the fraction.
        return if (w > 0 && h > 0 && previousWidth > 0) {
            intArrayOf(previousWidth, previousWidth * h / w)
        } else {
            placeholderSizeEstimator.estimateSize(context, w, h, useDefaultSizeEstimator)
        }
    }

    override fun createPlaceholder(
        context: Context,
        viewId: String,
        imageWidth: Int,
        imageHeight: Int,
        @ColorRes placeholderColorRes: Int,
        cornersType: CornersType,
        cornersRadius: Float,
        useDefaultSizeEstimator: Boolean
    ): Drawable {
        val c = ContextCompat.getColor(context, placeholderColorRes)
        val resources = context.resources
        val (width, height) = computeSize(
            context = context,
            previousWidth = viewWidthProvider.getViewWidth(resources, viewId),
            w = imageWidth,
            h = imageHeight,
            useDefaultSizeEstimator = useDefaultSizeEstimator
        )

        return createPlaceholderDrawable(c, width, height, cornersType, cornersRadius)
    }

    override fun createDefaultPlaceholder(
        res: Resources,
        theme: Resources.Theme
    ): Drawable {
        // Uses the themed surface fill color, the large-logo dimensions and the default corners,
        // with no per-view sizing.
        val color = ResourcesCompat.getColor(res, ColorResources.SurfaceLayer_Fill, theme)
        val width = res.getDimensionPixelSize(DimenResources.placeholder_logo_large_width)
        val height = res.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)

        return createPlaceholderDrawable(color, width, height, CornersType.Defaults.cornerType)
    }

    override fun registerView(viewId: String, view: View) {
        viewWidthProvider.measureView(viewId, view)
    }
}
