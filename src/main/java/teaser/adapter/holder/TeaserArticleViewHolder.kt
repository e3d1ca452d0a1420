/*
 * Binds an article teaser row through an ArticlePresenter and turns taps on it into TeaserClick
 * events. A bind with no payloads hands the whole article to the presenter, while a bind with
 * payloads only redraws the comments count from the first payload Bundle. The presenter is also
 * refreshed each time the row view is attached to a window. Four click flows wrap throttled view
 * clicks in small Flow and FlowCollector classes. On each tap these build an event holding the row
 * view and its adapter position at that moment.
 */
package teaser.adapter.holder

import android.os.Bundle
import android.view.View
import viewclicks.clicks
import belrabex.coroutines.throttleFirst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import article.ui.ArticlePresenter
import app.teaser2.TeaserView as TeaserArticleView
import teaser.model.TeaserClick
import teaser.TeaserItem
import teaser.TeaserItem as TeaserListItem

open class TeaserArticleViewHolder(
    view: View,
    open val presenter: ArticlePresenter,
) : TeaserBaseViewHolder(itemView = view) {

    /**
     * itemView must be a TeaserArticleView; reading this property on any other view type throws
     * ClassCastException.
     */
    protected val articleView: TeaserArticleView get() = itemView as TeaserArticleView
    /**
     * Called once from init, so each holder keeps one listener for its whole life; detaching does
     * nothing.
     */
    private fun registerAttachListener(view: View) {
        view.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) =
                    presenter.refresh()

                override fun onViewDetachedFromWindow(v: View) = kotlin.Unit
            }
        )
    }

    // The first payload is a Bundle that may carry an updated comments count.
    private fun updateCommentsCount(item: TeaserListItem, payloads: List<Any>) {
        // Callers must pass a non-empty list and an Article item; payloads after the first are
        // ignored, and without the key the view is left unchanged.
        val bundle = payloads.first() as Bundle
        if (bundle.containsKey("payload_comments_count")) {
            val commentsCount = bundle.getInt("payload_comments_count")

            articleView.showComments(
                presenter.isCommentingEnabled(),
                presenter.isArticleCommentsEnabled((item as TeaserItem.Article).article),
                commentsCount
            )
        }
    }

    override fun bind(item: TeaserListItem, position: Int, payloads: List<Any>) = bindItem(item, payloads)

    /**
     * A non-empty payload list takes the partial path and redraws only the comments line; an empty
     * list rebinds the whole article. Open so subclasses can replace it.
     */
    open fun bindItem(item: TeaserListItem, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            updateCommentsCount(item, payloads)
        } else {
            presenter.bind((item as TeaserItem.Article).article)
        }
    }

    /**
     * Every read of these getters builds a new flow, so each collector gets its own wrapper around
     * the throttled click stream.
     */
    val commentsClicks: Flow<TeaserClick>
        get() = CommentsClicksFlow(articleView.commentsClicks.throttleFirst(1000L), this)
    val savedArticlesClicks: Flow<TeaserClick>
        get() = SavedArticleClicksFlow(articleView.savedArticleClicks.throttleFirst(1000L), this)
    val tagClicks: Flow<TeaserClick>
        get() = TagClicksFlow(articleView.tagClicks.throttleFirst(1000L), this)
    val teaserClicks: Flow<TeaserClick>
        get() = TeaserClicksFlow(itemView.clicks().throttleFirst(1000L), this)

    init {
        registerAttachListener(view)
    }

    class CommentsClicksFlow(
        private val source: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<TeaserClick.Comments> {
        override suspend fun collect(collector: FlowCollector<TeaserClick.Comments>) {
            source.collect(CommentsClicksCollector(collector, holder))
        }
    }

    class SavedArticleClicksFlow(
        private val source: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<TeaserClick.SavedArticle> {
        override suspend fun collect(collector: FlowCollector<TeaserClick.SavedArticle>) {
            source.collect(SavedArticleClicksCollector(collector, holder))
        }
    }

    class TagClicksFlow(
        private val source: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<TeaserClick.Tag> {
        override suspend fun collect(collector: FlowCollector<TeaserClick.Tag>) {
            source.collect(TagClicksCollector(collector, holder))
        }
    }

    class TeaserClicksFlow(
        private val source: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<TeaserClick.Teaser> {
        override suspend fun collect(collector: FlowCollector<TeaserClick.Teaser>) {
            source.collect(TeaserClicksCollector(collector, holder))
        }
    }

    class CommentsClicksCollector(
        private val collector: FlowCollector<TeaserClick.Comments>,
        private val holder: TeaserArticleViewHolder
    ) : FlowCollector<Unit> {
        /**
         * bindingAdapterPosition is read per click, so a row that moved after binding reports its
         * current position, or RecyclerView.NO_POSITION once unbound.
         */
        override suspend fun emit(value: Unit) {
            TeaserClick.Comments(
                itemView = holder.itemView,
                position = holder.bindingAdapterPosition,
            ).let { collector.emit(it) }
        }
    }

    class SavedArticleClicksCollector(
        private val collector: FlowCollector<TeaserClick.SavedArticle>,
        private val holder: TeaserArticleViewHolder
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            TeaserClick.SavedArticle(
                itemView = holder.itemView,
                position = holder.bindingAdapterPosition,
            ).let { collector.emit(it) }
        }
    }

    class TagClicksCollector(
        private val collector: FlowCollector<TeaserClick.Tag>,
        private val holder: TeaserArticleViewHolder
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            TeaserClick.Tag(
                itemView = holder.itemView,
                position = holder.bindingAdapterPosition,
            ).let { collector.emit(it) }
        }
    }

    class TeaserClicksCollector(
        private val collector: FlowCollector<TeaserClick.Teaser>,
        private val holder: TeaserArticleViewHolder
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Same pattern for a tap on the whole row; its source is itemView.clicks() rather than
            // a child view's stream.
            TeaserClick.Teaser(
                itemView = holder.itemView,
                position = holder.bindingAdapterPosition,
            ).let { collector.emit(it) }
        }
    }

    companion object
}
