/*
 * Supplies an article content row whose bind does nothing, so the view keeps whatever it showed
 * when created.
 */
package app.article.viewholder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class BlankContentViewHolder(itemView: View) :
    ArticleContentViewHolder(itemView) {
    override fun bindContent(articleUi: ArticleUi, content: Content) {
    }
}
