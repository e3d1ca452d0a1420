/*
 * Image credit row built entirely in code. create makes a full-width TextView padded on all sides
 * with the large margin and styled with the callout text appearance, then wraps it through the
 * private constructor, so the item view is always that TextView. Binding formats the credit into
 * the article_lead_image_credit string.
 */
package app.article.viewholder

import resources.DimenResources
import designsystem.StyleResources
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.jaltevio.article.fragment.adapter.content.ImageCreditContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import resources.ArticleStrings

class ImageCreditViewHolder private constructor(view: View) : ArticleContentViewHolder(view) {

    companion object {
        /**
         * This is the only way to get an instance, and bindContent's cast to TextView relies on
         * it.
         */
        fun create(context: Context): ImageCreditViewHolder {
            val textView = createTextView(context)
            return ImageCreditViewHolder(textView)
        }

        private fun createTextView(context: Context): View {
            return TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val paddingSize = context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
                setPaddingRelative(paddingSize, paddingSize, paddingSize, paddingSize)
                TextViewCompat.setTextAppearance(this, StyleResources.Text_TypographyCalloutRegular)
            }
        }
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The content must be an ImageCreditContent, or the cast throws ClassCastException.
        val credit = (content as ImageCreditContent).credit
        val creditText = itemView.resources.getString(ArticleStrings.article_lead_image_credit, credit)
        (itemView as TextView).text = creditText
    }
}
