/*
 * Binds an article item that invites the reader to follow the article's primary tag. The title,
 * description and themed icon are set synchronously. A coroutine on the supplied lifecycle scope
 * looks up the tag's topic and then sets the action button. If the user is signed in and the topic
 * is followed, the button shows a check and cannot be clicked. Otherwise it shows an add icon, and
 * its click calls onClick and then passes the item view to disableTemporarily. When the lookup
 * fails, the error is logged and this bind does not touch the button.
 */
package app.article.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.content.Content
import app.article.R
import app.auth.SessionManager
import app.data.TopicRepository
import resources.ArticleDrawables
import logging.Logger
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Ok as Success
import entitlement.Subscription
import app.ui.disableTemporarily
import app.ui.themedDrawable
import kotlinx.coroutines.launch

class ArticlePrimaryTagPlacementHolder(
    itemView: View,
    private val theme: Subscription?,
    private val tag: Tag,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val topicRepository: TopicRepository,
    private val loginRepository: SessionManager,
    private val onClick: () -> Unit
) : ArticleContentViewHolder(itemView) {

    private val titleView: AppCompatTextView = itemView.requireViewById(R.id.lblTitle)
    private val descriptionView: AppCompatTextView = itemView.requireViewById(R.id.lblDescription)
    private val actionButton: MaterialButton = itemView.requireViewById(R.id.btnAction)
    private val iconView: AppCompatImageView = itemView.requireViewById(R.id.ivIcon)

    /**
     * Returns true only when a session is signed in and a topic was found that is followed; a null
     * topic or a signed-out user both count as not selected.
     */
    private fun isTagSelected(topics: Topic?): Boolean =
        if (loginRepository.isSignedIn() && topics != null) topics.isFollowed() else false

    private fun updateButtonState(isSelected: Boolean) {
        val drawableRes =
            if (isSelected) ArticleDrawables.ic_small_check else ArticleDrawables.ic_small_add
        actionButton.icon = ContextCompat.getDrawable(itemView.context, drawableRes)

        val textTagSelect =
            if (isSelected) R.string.article_primary_tag_placement_added_button_text
            else R.string.article_primary_tag_placement_add_button_text
        actionButton.text = itemView.context.getString(textTagSelect)

        // In the selected state clicks are blocked through isClickable alone. A listener attached
        // by an earlier unselected bind stays on the button, while each unselected bind replaces
        // it with a new one.
        if (isSelected) {
            actionButton.isClickable = false
        } else {
            actionButton.isClickable = true
            actionButton.setOnClickListener { v ->
                onClick.invoke()
                disableTemporarily(itemView, 500L)
            }
        }
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val key = topicRepository.getTagKey(tag)
        // The topic lookup finishes after bindContent returns, so the title, description and icon
        // below are set first and the button state arrives later.
        lifecycleScope.launch {
            // runCatching turns any exception from getTopic into a Failure, so it is logged
            // instead of escaping the coroutine.
            val result = runCatching {
                topicRepository.getTopic(key)
            }.fold(onSuccess = { Success(it) }, onFailure = { Failure(it) })
            when (result) {
                is Success -> {
                    updateButtonState(isTagSelected(result.value))
                }

                is Failure -> Logger.error(result.error)
            }
        }
        titleView.text = itemView.context.getString(
            R.string.article_primary_tag_placement_title,
            tag.name
        )
        descriptionView.text = itemView.context.getString(R.string.article_primary_tag_placement_description)
        iconView.setImageDrawable(
            themedDrawable(
                itemView.context,
                ArticleDrawables.ic_article_primary_tag_placement,
                theme
            )
        )
    }
}
