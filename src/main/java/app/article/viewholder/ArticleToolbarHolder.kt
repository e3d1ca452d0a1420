/*
 * Binds the article's cover row with a share icon: tapping the icon emits a share event, and for
 * image content tapping the cover image emits an image event. A ShareCoverPresenter, built once
 * with a helper from CoverPresenter.create(), binds the cover view on every bind. Only after that
 * does bindContent check whether the content is an ImageContent. The share event carries two
 * resource strings read through the tapped view's context.
 */
package app.article.viewholder

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.compose.runtime.internal.StabilityInferred
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import di.AppComponent
import com.solrodor.news.R
import cover.ArticleCoverView
import cover.CoverPresenter
import cover.ShareCoverPresenter
import app.articledetail.ArticleEvent

@StabilityInferred(parameters = 0)
internal class ArticleToolbarHolder(
    itemView: View,
    articleSingletonEntryPoint: AppComponent
) : ArticleContentViewHolder(itemView), View.OnClickListener {

    /**
     * Casting in the field initializer makes construction fail with ClassCastException when the
     * row view is not an ArticleCoverView.
     */
    private val coverView: ArticleCoverView = itemView as ArticleCoverView
    private val shareHelper: CoverPresenter

    init {
        coverView.shareIconView.apply {
            // this@ArticleToolbarHolder is needed because inside apply, this is the share icon
            // view.
            setOnClickListener(this@ArticleToolbarHolder)
            TooltipCompat.setTooltipText(
                this,
                itemView.resources.getString(R.string.article_bottom_toolbar_share_tooltip)
            )
        }

        val cachedScreenShotHelper = CoverPresenter.create()
        shareHelper = ShareCoverPresenter(
            itemView.context,
            cachedScreenShotHelper,
            articleSingletonEntryPoint.authRepository,
            articleSingletonEntryPoint.flavorConfig.flavorCode
        )
    }

    private fun onCoverImageClicked(content: ImageContent) {
        clicks.onNext(
            ArticleEvent.ImageClicked(content)
        )
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        shareHelper.bind(coverView, articleUi, content)

        // Non-image content returns here, so only image content gets a cover image click handler
        // from this bind.
        val imageContent = content as? ImageContent ?: return
        coverView.setOnCoverImageClick { onCoverImageClicked(imageContent) }
    }

    override fun onClick(v: View) {
        clicks.onNext(
            ArticleEvent.ShareContentClicked(
                v.context.resources.getString(R.string.share_article_title),
                v.context.resources.getString(R.string.share_id_type)
            )
        )
    }
}
