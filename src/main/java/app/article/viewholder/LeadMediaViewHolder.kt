/*
 * Binds the lead media row of an article. The constructor builds one presenter per holder from the
 * app component's repositories and coroutine contexts. Each bind gives that presenter and the
 * click stream to the view, then passes the article and content. The item view must be an
 * ArticleDetailLeadMediaView, or construction fails with a cast exception.
 */
package app.article.viewholder

import android.view.View
import com.jaltevio.article.fragment.leadmedia.ArticleLeadMediaView as ArticleDetailLeadMediaView
import com.jaltevio.article.fragment.leadmedia.AuthorTimestampController
import com.jaltevio.article.fragment.leadmedia.LeadMediaPresenter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import di.AppComponent

class LeadMediaViewHolder(itemView: View, articleSingletonEntryPoint: AppComponent) :
    ArticleContentViewHolder(itemView) {

    private val leadMediaPresenter: LeadMediaPresenter

    init {
        val context = itemView.context
        val leadMediaView = itemView as ArticleDetailLeadMediaView
        // The presenter is built once in init, so every rebind of this holder reuses the same
        // presenter and its AuthorTimestampController.
        leadMediaPresenter = LeadMediaPresenter(
            context!!, leadMediaView, AuthorTimestampController(
                context, leadMediaView,
                articleSingletonEntryPoint.commentRepository,
                articleSingletonEntryPoint.subscriptionRepository,
                articleSingletonEntryPoint.ioContext,
                articleSingletonEntryPoint.mainContext
            ),
            articleSingletonEntryPoint.authRepository
        )
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val leadMediaView: ArticleDetailLeadMediaView = itemView as ArticleDetailLeadMediaView
        // Presenter and clicks are attached again on every bind, before the article data is handed
        // over.
        leadMediaView.bindPresenter(
            leadMediaPresenter,
            clicks
        )
        leadMediaView.bindArticle(
            articleUi, content
        )
    }
}
