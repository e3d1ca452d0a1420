/*
 * Binds a gallery cover row and reports a tap anywhere on the row as a gallery click. The
 * GalleryCoverPresenter is built once per holder; each bind passes it the row view cast to
 * ArticleCoverView, and onClick sends the presenter's articleLightContent from the latest bind.
 */
package app.article.viewholder

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import di.AppComponent
import cover.ArticleCoverView
import cover.CoverPresenter
import cover.GalleryCoverPresenter
import app.articledetail.ArticleEvent

@StabilityInferred(parameters = 0)
internal class ArticleCoverHolder(
    itemView: View,
    articleSingletonEntryPoint: AppComponent
) : ArticleContentViewHolder(itemView), View.OnClickListener {

    private val coverPresenter: CoverPresenter

    init {
        // The listener is registered before coverPresenter is assigned; this works because onClick
        // reads the presenter only when a tap comes in, after construction has finished.
        itemView.setOnClickListener(this)

        coverPresenter = GalleryCoverPresenter(
            itemView.context,
            articleSingletonEntryPoint.authRepository,
            articleSingletonEntryPoint.flavorConfig.flavorCode
        )
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        coverPresenter.bind(itemView as ArticleCoverView, articleUi, content)
    }

    override fun onClick(v: View) {
        clicks.onNext(
            ArticleEvent.GalleryClicked(coverPresenter.articleLightContent)
        )
    }
}
