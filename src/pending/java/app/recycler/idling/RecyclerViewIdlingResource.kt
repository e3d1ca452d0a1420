/*
 * Reports a recycler view's scroll progress to an idling resource by giving the ScrollPosition
 * base two lambdas: the last visible item index and the content count.
 */
package app.recycler.idling

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.ArticleContentAdapter
import scope.ViewScope
import idling.IdlingResource
import scroll.ScrollPosition
import scroll.ScrollPositionSource

class RecyclerViewIdlingResource(
    lifecycleScope: ViewScope,
    recyclerView: RecyclerView,
    idlingResource: IdlingResource

) : ScrollPosition(

    source = ScrollPositionSource(
        lifecycleScope = lifecycleScope,
        getPosition = { recyclerView.getLastVisiblePosition() },
        getScrollMax = { recyclerView.getItemCount() }),

    idlingResource = idlingResource

) {

    private companion object {
        private fun RecyclerView.getLastVisiblePosition(): Int {
            // A missing layout manager, or one that is not a LinearLayoutManager, gives 0.
            return (this.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        }

        private fun RecyclerView.getItemCount(): Int {
            // A missing adapter, or one that is not an ArticleContentAdapter, gives 0 instead of
            // its item count.
            return (this.adapter as? ArticleContentAdapter)?.getContentCount() ?: 0
        }
    }
}
