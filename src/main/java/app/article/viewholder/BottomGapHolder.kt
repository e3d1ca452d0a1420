/*
 * Provides a fixed-height filler row at the bottom of the article list. create builds a plain View
 * that is full width, takes its height from the article_bottom_gap dimension and is painted with
 * the ContentLayer_Fill color. bindContent does nothing because the view shows no data.
 */
package app.article.viewholder

import designsystem.ColorResources
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import app.article.R

class BottomGapHolder private constructor(itemView: View) : ArticleContentViewHolder(itemView) {

    /**
     * There is nothing to bind, so the spacer looks the same for every article.
     */
    override fun bindContent(articleUi: ArticleUi, content: Content) {
    }

    companion object {
        fun create(context: Context): BottomGapHolder {
            return BottomGapHolder(createSpacerView(context))
        }

        private fun createSpacerView(context: Context): View {
            val view = View(context)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.article_bottom_gap)
            )
            view.layoutParams = params
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.ContentLayer_Fill
                )
            )
            return view
        }
    }
}
