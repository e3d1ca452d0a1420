/*
 * Binds the trailing tags row. The holder keeps one controller, and each bind gives it the
 * article, the view and the click stream before attaching it to the view.
 */
package app.article.viewholder

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import moretags.MoreTagsController
import moretags.MoreTagsView

class MoreTagsViewHolder(private val moreTagsView: MoreTagsView) :
    ArticleContentViewHolder(moreTagsView) {

    private val controller = MoreTagsController()

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        controller.bind(articleUi, moreTagsView, clicks)
        moreTagsView.setController(controller)
    }

}
