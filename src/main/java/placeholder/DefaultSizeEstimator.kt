/*
 * Gives every placeholder the fixed large-logo size in pixels, whatever image dimensions or flag
 * are passed in.
 */
package placeholder

import resources.DimenResources
import android.content.Context

open class DefaultSizeEstimator : PlaceholderSizeEstimation {
    override fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int, useDefaultSizeEstimator: Boolean):  IntArray {
        return intArrayOf(
            context.resources.getDimensionPixelSize(DimenResources.placeholder_logo_large_width),
            context.resources.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)
        )
    }
}
