/*
 * Bottom bar with share and save buttons. Each bind resets both click listeners and redraws the
 * save button from articleUi.isSaved. Clicks only emit events into the shared subject, so the save
 * state shown changes only when a later bind passes a new ArticleUi.
 */
package app.article.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import app.articledetail.ArticleEvent
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import resources.ArticleStrings as SharedStrings
import resources.ArticleDrawables as ArticleDrawableResources
import resources.ArticleIds
import resources.ArticleStrings

class BottomActionBarViewHolder(itemView: View) : ArticleContentViewHolder(itemView) {
    /**
     * Both buttons are looked up once when the holder is built; requireViewById throws if the
     * layout lacks either id.
     */
    private val shareButton: MaterialButton = itemView.requireViewById(ArticleIds.btnBottomActionBarShare)
    private val saveButton: MaterialButton = itemView.requireViewById(ArticleIds.btnBottomActionBarSave)
    override fun bindContent(articleUi: ArticleUi, content: Content) {
        bindShare()
        bindArticle(articleUi)
    }

    /**
     * Runs on every bind, so the listener and icon always match the latest ArticleUi.
     */
    private fun bindArticle(articleUi: ArticleUi) {
        updateSaveState(articleUi.isSaved)
        saveButton.setOnClickListener { onSaveClicked(it) }
    }

    private fun onSaveClicked(view: View) {
        clicks.onNext(ArticleEvent.SavedArticleClicked)
    }

    private fun bindShare() {
        // Both strings are resolved at bind time and captured by the listener, so each tap sends
        // the values current at that bind.
        val shareTitle = itemView.context.resources.getString(ArticleStrings.share_article_title)
        val shareIdType = itemView.context.resources.getString(SharedStrings.share_id_type)
        shareButton.setOnClickListener { onShareClicked(shareTitle, shareIdType) }
    }

    private fun onShareClicked(shareArticleTitle: String, shareIdType: String) {
        clicks.onNext(ArticleEvent.ShareContentClicked(shareArticleTitle, shareIdType))
    }

    /**
     * Icon and label are chosen from the same flag; for example, true gives the saved icon with
     * the saved_article text.
     */
    private fun updateSaveState(isArticleSaved: Boolean) {
        val drawable = if (isArticleSaved) {
            ContextCompat.getDrawable(itemView.context, ArticleDrawableResources.ic_bottom_action_bar_saved_article)
        } else {
            ContextCompat.getDrawable(itemView.context, ArticleDrawableResources.ic_bottom_action_bar_not_saved_article)
        }
        val saveButtonText = if (isArticleSaved) {
            ArticleStrings.saved_article
        } else {
            ArticleStrings.save_article
        }
        saveButton.icon = drawable
        // The icon sits at the start of the text rather than at the button's edge.
        saveButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        saveButton.setText(saveButtonText)
    }
}
