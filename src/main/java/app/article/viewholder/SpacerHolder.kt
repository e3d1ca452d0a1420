/*
 * Supplies a blank fixed-height row for the article list. create builds a Space that matches the
 * parent's width and takes its height in pixels from article_last_paragraph_spacing_gap, then
 * wraps it in a holder whose bind does nothing. The constructor is private, so holders come only
 * from create.
 */
package app.article.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.compose.runtime.internal.StabilityInferred
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import app.article.R

@StabilityInferred(parameters = 1)
internal class SpacerHolder private constructor(itemView: View) : ArticleContentViewHolder(itemView) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // No Content needs binding to populate a spacer view.
    }

    companion object {

        fun create(context: Context): SpacerHolder {
            val spacerView = createSpacerView(context)
            return SpacerHolder(spacerView)
        }

        private fun createSpacerView(context: Context): View =
            Space(context).apply {
                val spacerGap = context.resources.getDimensionPixelSize(
                    R.dimen.article_last_paragraph_spacing_gap
                )
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacerGap)
            }
    }
}
