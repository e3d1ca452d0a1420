package placeholder

import android.content.Context

/** Estimates the width and height, in pixels, of a placeholder for an image not yet laid out. */
interface PlaceholderSizeEstimation {
    fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int, useDefaultSizeEstimator: Boolean): IntArray
}
