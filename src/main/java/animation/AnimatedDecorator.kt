/*
 * Adds a slide-up entrance to rows bound through the wrapped adapter. After the normal bind, a row
 * bound for the first time starts height pixels lower and animates to its place, using the set
 * duration and interpolator. Every setting starts at zero or null until its setter runs. A setter
 * only affects rows bound after it is called.
 */
package animation

import android.animation.TimeInterpolator
import androidx.recyclerview.widget.RecyclerView

/**
 * Slides rows up into place the first time they are shown, from [setHeight] pixels below; the first
 * [setOffset] rows, on screen from the start, are shown without it.
 */
class AnimatedDecorator(wrapper: AdapterWrapper) : AdapterWrapper(wrapper.adapter) {
    private var height = 0
    private var offset = 0
    private var duration = 0L
    private var interpolator: TimeInterpolator? = null
    /**
     * This is the highest position bound so far. It starts at -1 so that row 0 counts as new, and
     * a row at or below it never slides again when rebound.
     */
    private var lastAnimatedPosition = -1

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setDuration(duration: Int) {
        this.duration = duration.toLong()
    }

    fun setInterpolator(interpolator: TimeInterpolator) {
        this.interpolator = interpolator
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (position <= lastAnimatedPosition) return
        lastAnimatedPosition = position
        // Rows under the offset are still marked as seen. With offset 3, rows 0 to 2 never slide,
        // even when they are bound again.
        if (position < offset) return
        val view = holder.itemView
        view.translationY = height.toFloat()
        view.animate().translationY(0f).setDuration(duration).setInterpolator(interpolator).start()
    }
}
