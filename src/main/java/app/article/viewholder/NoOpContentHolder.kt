/*
 * A row holder that binds nothing, for content that needs no view updates.
 */
package app.article.viewholder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

internal class NoOpContentHolder(itemView: View) : ArticleContentViewHolder(itemView) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
    }
}
