/*
 * Checks that ViewWidthProvider remembers measured view widths per key and orientation. It also
 * checks that PlaceholderDrawableProvider sizes a placeholder from the stored width and the
 * image's ratio, falling back to an estimate from the screen width or to the default logo size.
 */
package placeholder

import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import designsystem.ColorResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.DimenResources
import shape.CornersType

@RunWith(RobolectricTestRunner::class)
class PlaceholderDrawableProviderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The width provider's lambda reads this each time, so a test switches orientation just by
     * assigning it, with no configuration change.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    private val widths = ViewWidthProvider { orientation }
    private val provider = PlaceholderDrawableProvider(widths, ScreenWidthSizeEstimator())

    /**
     * Only the drawable's intrinsic size is compared, as a width-to-height pair.
     */
    private fun placeholderSize(imageWidth: Int, imageHeight: Int, useDefault: Boolean = false) =
        provider.createPlaceholder(
            context, "teaser", imageWidth, imageHeight, ColorResources.SurfaceLayer_Fill, CornersType.Rounded, 4f, useDefault
        ).let { it.intrinsicWidth to it.intrinsicHeight }

    @Test
    fun widthsAreKeptPerOrientation() {
        widths.storeViewSize(context.resources, "teaser", 720)
        assertEquals(720, widths.getViewWidth(context.resources, "teaser"))

        orientation = Configuration.ORIENTATION_LANDSCAPE
        // No width is stored for landscape yet, so 0 comes back; the portrait width is not used
        // for it.
        assertEquals(0, widths.getViewWidth(context.resources, "teaser"))
        widths.storeViewSize(context.resources, "teaser", 1280)
        assertEquals(1280, widths.getViewWidth(context.resources, "teaser"))

        orientation = Configuration.ORIENTATION_PORTRAIT
        assertEquals(720, widths.getViewWidth(context.resources, "teaser"))
    }

    @Test
    fun placeholderTakesTheMeasuredWidthAndTheImageRatioElseTheEstimate() {
        val res = context.resources
        val defaultSize = res.getDimensionPixelSize(DimenResources.placeholder_logo_large_width) to
            res.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)
        // useDefault, or an image width of 0, gives the large logo size whatever the image's size.
        assertEquals(defaultSize, placeholderSize(400, 300, useDefault = true))
        assertEquals(defaultSize, placeholderSize(0, 300))

        // The estimate is the screen width less two large view margins and the article content's
        // left and right margins.
        val screenWidth = res.displayMetrics.widthPixels - 2 * res.getDimensionPixelSize(DimenResources.viewMarginLarge) -
            res.getDimensionPixelSize(DimenResources.article_detail_content_margin_left) -
            res.getDimensionPixelSize(DimenResources.article_detail_content_margin_right)
        // The height follows the image ratio, multiplied before the integer division: with a 400
        // by 300 image, a width of 1000 gives 750.
        assertEquals(screenWidth to screenWidth * 300 / 400, placeholderSize(400, 300))

        widths.storeViewSize(res, "teaser", 720)
        // Once a width is stored it replaces the estimate: 720 × 300 / 400 = 540.
        assertEquals(720 to 540, placeholderSize(400, 300))
    }
}
