/*
 * Comment count row whose item view must be a CommentCountContentTypeView. A presenter built once
 * in init, from the comments switch, feature flags and lifecycle scope, is attached to that view.
 * Each bind hands the presenter the current click subject and then binds the article into the
 * view.
 */
package app.article.viewholder

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import di.AppComponent
import commentscount.CommentCountContentTypeView
import commentscount.CommentCountPresenter

class CommentCountViewHolder(
        itemView: View,
        commentsEnabled: Boolean,
        articleSingletonEntryPoint: AppComponent,
        lifecycleScope: LifecycleCoroutineScope,
) : ArticleContentViewHolder(itemView) {

    private val entryPoint: AppComponent = articleSingletonEntryPoint
    private val presenter: CommentCountPresenter

    init {
        val view = itemView as CommentCountContentTypeView
        presenter = CommentCountPresenter(view, commentsEnabled, articleSingletonEntryPoint.featureFlags, lifecycleScope)
        view.presenter = presenter
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The click subject only exists after the base bind, which is why it is passed here and
        // not in init.
        presenter.bindClicks(clicks)
        (itemView as CommentCountContentTypeView).bind(articleUi)
    }
}
