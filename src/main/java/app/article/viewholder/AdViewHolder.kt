/*
 * Ad row that wraps a ready ad view; binding does nothing, so the view keeps whatever its creator
 * put into it.
 */
package app.article.viewholder

import android.view.ViewGroup
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class AdViewHolder(adView: ViewGroup) :
    ArticleContentViewHolder(adView) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Nothing to bind.
    }
}
