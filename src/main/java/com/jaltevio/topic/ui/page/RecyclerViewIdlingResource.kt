/*
 * Adapts a RecyclerView to ScrollPosition by handing it two lambdas, one for the last visible item
 * position and one for the item count, each read from the view's layout manager whenever
 * ScrollPosition invokes it; the IdlingResource is passed through unchanged.
 */
package com.jaltevio.topic.ui.page

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idling.IdlingResource
import scroll.ScrollPosition
import scroll.ScrollPositionConfig

class RecyclerViewIdlingResource(
    recyclerView: RecyclerView,
    idlingResource: IdlingResource,
) :
    ScrollPosition(
        ScrollPositionConfig(
            null,
            lastVisiblePositionProvider = {
                return@ScrollPositionConfig getLastVisiblePosition(recyclerView = recyclerView)
            },
            itemCountProvider = {
                return@ScrollPositionConfig getItemCount(recyclerView = recyclerView)
            }
        ),
        idlingResource
    ) {

    companion object {
        private fun getLastVisiblePosition(recyclerView: RecyclerView): Int {
            // Only a LinearLayoutManager can report a last visible position, so any other layout
            // manager, or none at all, yields 0.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            return layoutManager?.findLastVisibleItemPosition() ?: 0
        }

        private fun getItemCount(recyclerView: RecyclerView): Int {
            // With no layout manager attached the count is 0.
            return recyclerView.layoutManager?.itemCount ?: 0
        }
    }
}
