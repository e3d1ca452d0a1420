/*
 * Turns scroll callbacks into a furthest-seen percentage and wraps each scroll in an idling
 * counter. The item count and last visible position come from the config's lambdas, not from the
 * view passed to the callback.
 */
package scroll

import androidx.recyclerview.widget.RecyclerView
import idling.IdlingResource

/** Where a list's scroll position comes from: its last visible item and its item count. */
class ScrollPositionConfig(
    val recyclerView: RecyclerView?,
    val lastVisiblePositionProvider: () -> Int,
    val itemCountProvider: () -> Int,
)

/**
 * Keeps the furthest point in the list the reader has seen, as a percentage of its items, and
 * counts the list as busy in [idlingResource] while it is scrolling.
 */
open class ScrollPosition(
    private val config: ScrollPositionConfig,
    private val idlingResource: IdlingResource,
) : PositionScrollListener() {
    private var furthest = 0
    private var scrolling = false

    override val position: Int get() = furthest

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = config.itemCountProvider()
        // Skips empty lists, which would otherwise divide by zero.
        if (count <= 0) return
        // Integer division rounds down: with last visible index 9 of 40 items, 10 * 100 / 40 = 25.
        val seen = (config.lastVisiblePositionProvider() + 1) * 100 / count
        if (seen > furthest) furthest = seen.coerceAtMost(100)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only changes of state move the counter, so dragging and then settling counts once, and
        // each increment is matched by one decrement on the return to idle.
        val nowScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        if (nowScrolling && !scrolling) idlingResource.increment()
        if (!nowScrolling && scrolling) idlingResource.decrement()
        scrolling = nowScrolling
    }
}
