/*
 * Estimates a placeholder as wide as the screen minus fixed margins, keeping the image's aspect
 * ratio. It falls back to the parent's fixed logo size when the image size is unknown or the
 * caller asks for the default.
 */
package placeholder

import resources.DimenResources
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

class ScreenWidthSizeEstimator: DefaultSizeEstimator() {
    override fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int, useDefaultSizeEstimator: Boolean): IntArray {
        return if (imageWidth > 0 && imageHeight > 0 && !useDefaultSizeEstimator) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // From API 30 the width comes from the current window bounds; older versions read the
            // default display's metrics.
            val screenWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                wm.currentWindowMetrics.bounds.width()
            } else {
                val displayMetrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(displayMetrics)
                Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
                displayMetrics.widthPixels
            }

            val width = screenWidth - context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge) -
                    context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge) -
                    context.resources.getDimensionPixelSize(DimenResources.article_detail_content_margin_left) -
                    context.resources.getDimensionPixelSize(DimenResources.article_detail_content_margin_right)

            // For example, a 1080 px screen with margins of 32, 32, 16 and 16 px gives a width of
            // 984, and a 1200x800 image then yields 984x656.
            intArrayOf(width, width * imageHeight / imageWidth)
        } else {
            super.estimateSize(context, imageWidth, imageHeight, true)
        }
    }
}
