package com.jaltevio.topic.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A grid that can scroll a row smoothly to its top, as the home feed's topic picker does. */
class SnappedGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    fun snapToPosition(recyclerView: RecyclerView, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
