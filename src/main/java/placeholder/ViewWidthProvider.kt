/*
 * Caches a view's measured width per viewId, with separate values for portrait and landscape.
 * measureView measures once per orientation: it returns early when a width is already known for
 * the current orientation, reads measuredWidth at once if layout is settled, or else waits for the
 * next layout with a one-shot listener. getViewWidth reads the slot for the current orientation
 * and gives 0 until that orientation has been measured.
 */
package placeholder

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.annotation.VisibleForTesting
import placeholder.ViewWidthSource.ViewSize

/**
 * Zero marks a missing width; real widths must be positive to be used, both here and in
 * computeSize.
 */
private const val UNMEASURED_VIEW_SIZE = 0

internal class ViewWidthProvider(
    private val orientation: (Resources) -> Int = { resources -> resources.configuration.orientation }
) : ViewWidthSource {

    private fun getCachedFirstSize(viewId: String): Int = viewSizes[viewId]?.first ?: UNMEASURED_VIEW_SIZE
    private fun getCachedSecondSize(viewId: String): Int = viewSizes[viewId]?.second ?: UNMEASURED_VIEW_SIZE
    private fun sizeForOrientation(viewSize: ViewSize, resources: Resources) =
        selectSize(viewSize, readOrientation(resources))

    // first holds the landscape width and second the portrait width; any other orientation value
    // throws.
    private fun selectSize(viewSize: ViewSize, orientation: Int): Int {
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> viewSize.second
            Configuration.ORIENTATION_LANDSCAPE -> viewSize.first
            else -> throw IllegalArgumentException("Unknown orientation $orientation")
        }
    }

    private fun readOrientation(resources: Resources): Int = orientation(resources)

    private val viewSizes: MutableMap<String, ViewSize> = mutableMapOf()

    override fun getViewWidth(resources: Resources, viewId: String): Int {
        val viewSize = viewSizes[viewId] ?: return UNMEASURED_VIEW_SIZE

        return sizeForOrientation(viewSize, resources)
    }

    override fun measureView(viewId: String, view: View) {
        val resources = view.resources
        val currentViewSize = getViewWidth(resources, viewId)
        if (currentViewSize > UNMEASURED_VIEW_SIZE) return

        // measuredWidth is only current once the view has been laid out and no new layout is
        // pending.
        if (view.isLaidOut && !view.isLayoutRequested) {
            storeViewSize(resources, viewId, view.measuredWidth)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so it runs only once, taking the width
                    // from the first layout after registration.
                    v.removeOnLayoutChangeListener(this)
                    storeViewSize(resources, viewId, view.measuredWidth)
                }
            })
        }
    }

    // Stores the width for the current orientation and keeps the cached width of the other one.
    @VisibleForTesting
    fun storeViewSize(resources: Resources, viewId: String, width: Int) {
        val currentOrientation = readOrientation(resources)
        val viewSize: ViewSize = when (currentOrientation) {
            // For example, portrait 1000 stored first and landscape 1800 stored later leaves
            // ViewSize(1800, 1000).
            Configuration.ORIENTATION_PORTRAIT -> ViewSize(getCachedFirstSize(viewId), width)
            Configuration.ORIENTATION_LANDSCAPE -> ViewSize(width, getCachedSecondSize(viewId))
            else -> throw IllegalArgumentException("Unknown orientation $currentOrientation")
        }

        viewSizes[viewId] = viewSize
    }
}
