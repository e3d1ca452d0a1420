/*
 * Base for article content rows. bind stores the shared click subject and content cache in
 * lateinit fields, then calls the subclass's bindContent. Subclasses may read clicks and
 * adapterContentCache only once the first bind has run. The lifecycle hooks do nothing by default.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cache.ContentCache
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import app.articledetail.ArticleEvent
import app.serial.ClickSubject

abstract class ArticleContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Reading either field before the first bind throws UninitializedPropertyAccessException.
     */
    protected lateinit var clicks: ClickSubject<ArticleEvent>
    protected lateinit var adapterContentCache: ContentCache

    fun bind(clicks: ClickSubject<ArticleEvent>, adapterContentCache: ContentCache, articleUi: ArticleUi, content: Content) {
        // Both fields are assigned before bindContent because subclasses read them while binding.
        this.clicks = clicks
        this.adapterContentCache = adapterContentCache
        bindContent(articleUi, content)
    }

    abstract fun bindContent(articleUi: ArticleUi, content: Content)

    open fun onViewRecycled() = Unit

    open fun onAttached() = Unit

    open fun onDetached() = Unit
}
