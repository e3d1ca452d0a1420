/*
 * Defines one corner style and the radii it gives for a GradientDrawable.
 */
package shape

/** How an image or placeholder's corners are shaped. */
enum class CornersType {
    Rounded;

    object Defaults {
        val cornerType: CornersType = Rounded
    }

    companion object {
        /** The eight radii (x and y of each corner) that GradientDrawable.setCornerRadii takes. */
        fun cornerRadii(cornersType: CornersType, radius: Float): FloatArray = when (cornersType) {
            // All eight values equal radius, so a radius of 8f gives eight entries of 8f.
            Rounded -> FloatArray(8) { radius }
        }
    }
}
