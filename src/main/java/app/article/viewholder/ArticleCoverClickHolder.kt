/*
 * Binds a video cover row and turns a tap anywhere on the row into a video click event. A
 * JwVideoCoverPresenter is built once per holder from the app component's auth repository and
 * flavor code. Each bind hands the presenter the row view as an ArticleCoverView, and a tap sends
 * the presenter's articleLightContent, so the event reflects the item bound last.
 */
package app.article.viewholder

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import di.AppComponent
import cover.ArticleCoverView
import cover.JwVideoCoverPresenter
import app.articledetail.ArticleEvent

@StabilityInferred(parameters = 1)
internal class ArticleCoverClickHolder(
    itemView: View,
    articleSingletonEntryPoint: AppComponent
) : ArticleContentViewHolder(itemView),
    View.OnClickListener {

    private val coverPresenter: JwVideoCoverPresenter

    init {
        coverPresenter = JwVideoCoverPresenter(
            itemView.context,
            articleSingletonEntryPoint.authRepository,
            articleSingletonEntryPoint.flavorConfig.flavorCode
        )
        itemView.setOnClickListener(this)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The cast throws ClassCastException if the row view is not an ArticleCoverView.
        coverPresenter.bind(itemView as ArticleCoverView, articleUi, content)
    }

    override fun onClick(view: View) {
        clicks.onNext(
            ArticleEvent.JwVideoClicked(coverPresenter.articleLightContent)
        )
    }
}
