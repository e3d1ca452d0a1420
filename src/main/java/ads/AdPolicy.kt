/*
 * Declares two ways to get a placeholder Drawable. One is sized from image dimensions, a colour
 * resource and corner settings. The other needs only resources and a theme. registerView takes the
 * same kind of viewId string that createPlaceholder receives.
 */
package ads

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import shape.CornersType

/** Builds the placeholders shown while images and ads load. */
interface AdPolicy {
    fun createPlaceholder(
        context: Context,
        viewId: String,
        imageWidth: Int,
        imageHeight: Int,
        placeholderColorRes: Int,
        cornersType: CornersType,
        cornersRadius: Float,
        useDefaultSizeEstimator: Boolean
    ): Drawable

    fun createDefaultPlaceholder(res: Resources, theme: Resources.Theme): Drawable

    fun registerView(viewId: String, view: View)
}
