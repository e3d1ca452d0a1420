/*
 * Cover row whose whole item view is clickable; a tap emits a YouTubeClicked event carrying the
 * presenter's lightContent. The presenter is built once per holder from the app component's
 * authRepository and brand color. Each bind hands it the current content cache before it binds the
 * cover.
 */
package app.article.viewholder

import android.view.View
import app.articledetail.ArticleEvent
import cover.ArticleCoverView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import di.AppComponent
import presenter.ArticleCoverPresenterImpl

class ArticleCoverViewHolder(itemView: View, articleSingletonEntryPoint: AppComponent) : ArticleContentViewHolder(itemView), View.OnClickListener {
    private val presenter: ArticleCoverPresenterImpl

    init {
        itemView.setOnClickListener(this)
        presenter = ArticleCoverPresenterImpl(itemView.context, articleSingletonEntryPoint.authRepository, articleSingletonEntryPoint.flavorConfig.brandColor)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        presenter.setContentCache(adapterContentCache)
        // The item view must be an ArticleCoverView, or the cast throws ClassCastException.
        presenter.bind(itemView as ArticleCoverView, articleUi, content)
    }

    override fun onClick(v: View) {
        clicks.onNext(ArticleEvent.YouTubeClicked(presenter.lightContent()))
    }
}
