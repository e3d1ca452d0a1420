/*
 * Turns a RecyclerView's scroll position into a read percentage that only grows, kept in a state
 * flow that callers poll or collect.
 */
package app.tracking

import androidx.recyclerview.widget.RecyclerView
import articledetail.ConsentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * How much of an article the reader has read: the furthest the list has been scrolled, as a
 * percentage of its length. It counts from the first scroll, and stops counting while paused until
 * the list is scrolled again.
 */
class ReadPercentageScrollListener(
    private val scope: CoroutineScope,
    private val recyclerView: RecyclerView,
    private val idlingResource: ConsentRepository,
) : RecyclerView.OnScrollListener() {
    private val readPercentage = MutableStateFlow(0)
    private var paused = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        paused = false
        val range = recyclerView.computeVerticalScrollRange()
        // A zero range would divide by zero, so such a scroll counts nothing.
        if (range <= 0) return
        val seen = recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent()
        // This is the bottom edge seen over the total height: offset 600 plus extent 400 over
        // range 2000 gives 50. The Long product keeps very long lists from overflowing Int.
        val percentage = (seen * 100L / range).toInt().coerceIn(0, 100)
        // Only a new maximum is stored, so scrolling back up never lowers it.
        if (percentage > readPercentage.value) readPercentage.value = percentage
    }

    /** The read percentage each time it grows. */
    fun percentageFlow(): Flow<Int> = readPercentage.filter { it > 0 }

    fun getReadPercentage(): Int = readPercentage.value

    fun pause() {
        paused = true
    }
}
