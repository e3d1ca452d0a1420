/*
 * Binds an overflowing content row and turns taps on it into image-click events. The view receives
 * the content and a callback. The callback puts an ImageClicked event on the holder's click stream
 * only when the image has a non-empty url and caption.
 */
package app.article.viewholder

import android.view.View
import app.articledetail.ArticleEvent
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import overflowing.OverFlowingView

class OverflowingContentViewHolder(itemView: View) :
    ArticleContentViewHolder(itemView) {

    private val view =
        itemView as OverFlowingView

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Any Content of another type routed to this holder fails here with a ClassCastException.
        val cont = content as OverFlowingContent
        view.bind(
            cont
        ) {
            onOverflowClicked(cont, this)
        }
    }

    private fun onOverflowClicked(
        content: OverFlowingContent,
        holder: OverflowingContentViewHolder
    ) {
        // Only images with both values set can be opened
        val itemClicked = content.image.takeIf { it.url.length > 0 && it.caption.length > 0 }
        itemClicked?.let {
            holder.clicks.onNext(
                ArticleEvent.ImageClicked(it)
            )
        }
    }
}
