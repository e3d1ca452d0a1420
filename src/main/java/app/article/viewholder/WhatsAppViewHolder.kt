/*
 * WhatsApp placement row. Each bind sets the icon, themed by the optional subscription, and routes
 * description and button taps to callbacks given by the creator rather than to the click subject.
 * The only event it emits is TrackWhatsAppPlacementDisplayed, sent when the holder is recycled.
 */
package app.article.viewholder

import resources.ArticleDrawables
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.articledetail.ArticleEvent
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import app.ui.themedDrawable
import viewutils.ValueUtils
import resources.ArticleIds
import entitlement.Subscription

class WhatsAppViewHolder(itemView: View, private val theme: Subscription?, private val onDescriptionClick: () -> Unit, private val onButtonClick: () -> Unit) : ArticleContentViewHolder(itemView) {
    private val rootView: View = itemView
    private val descriptionView: AppCompatTextView = itemView.requireViewById(ArticleIds.lblDescription)
    private val actionButton: MaterialButton = itemView.requireViewById(ArticleIds.btnAction)
    private val iconView: AppCompatImageView = itemView.requireViewById(ArticleIds.ivIcon)

    /**
     * clicks is lateinit, so recycling a holder that was never bound would throw here.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        clicks.onNext(ArticleEvent.TrackWhatsAppPlacementDisplayed)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val context = rootView.context
        // The theme may be null; it is passed to themedDrawable unchanged.
        val icon = themedDrawable(context, ArticleDrawables.ic_article_whatsapp_placement, theme)
        iconView.setImageDrawable(icon)
        descriptionView.setOnClickListener { onDescriptionClicked(it) }
        actionButton.setOnClickListener { onButtonClicked(it) }
    }

    private fun onDescriptionClicked(view: View) {
        onDescriptionClick.invoke()
        // The callback runs first, then the whole root view is guarded against repeat taps for 500
        // ms, so both tap targets share one guard.
        ValueUtils.preventDoubleClick(rootView, 500L)
    }

    private fun onButtonClicked(view: View) {
        onButtonClick.invoke()
        ValueUtils.preventDoubleClick(rootView, 500L)
    }

}
