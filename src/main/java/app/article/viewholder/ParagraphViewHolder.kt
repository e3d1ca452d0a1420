/*
 * Binds a paragraph row. The link-handling movement method from the app component is set once at
 * construction. Each bind only replaces the text with the ParagraphContent's text.
 */
package app.article.viewholder

import android.view.View
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ParagraphContent
import di.AppComponent

class ParagraphViewHolder(itemView: View, articleSingletonEntryPoint: AppComponent) :
    ArticleContentViewHolder(itemView) {
    private val paragraphView =
        itemView as ParagraphContentTypeView

    init {
        paragraphView.setMovementMethod(articleSingletonEntryPoint.linkChecker)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Content that is not a ParagraphContent fails this cast.
        val paragraphContent: ParagraphContent = content as ParagraphContent
        paragraphView.setParagraphText(paragraphContent.text)
    }
}
