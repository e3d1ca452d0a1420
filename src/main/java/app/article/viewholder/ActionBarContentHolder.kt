/*
 * Binds the action bar row under an article, which holds the listen, comments, share and save
 * buttons. bindContent runs four binders. Each one sets button text and icons from the ArticleUi,
 * or hides or switches off its part. Every click listener only pushes an ArticleEvent into the
 * clicks stream, and whoever consumes that stream does the actual work. The comment count is the
 * only asynchronous part: it is fetched in lifecycleScope and written to the button when the call
 * returns.
 */
package app.article.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.articledetail.ArticleEvent
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import designsystem.ColorResources
import app.articlesource.ArticleSource
import app.speech.TextToSpeechState
import viewutils.ThemeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.article.R
import logging.Logger
import com.github.michaelbull.result.Err as Failure
import com.github.michaelbull.result.Ok as Success

internal class ActionBarContentHolder(
    itemView: View,
    private val commentsEnabled: Boolean,
    private val commentsRepository: ArticleSource,
    private val isNotLiveArticle: Boolean,
    private val subscriptionEnabled: Boolean,
    private val hasTextToSpeech: Boolean,
    private val lifecycleScope: CoroutineScope
) : ArticleContentViewHolder(itemView) {

    private val listenButton =
        itemView.requireViewById<MaterialButton>(R.id.btnActionBarListen)

    private val actionBarLayout =
        itemView.requireViewById<ConstraintLayout>(R.id.clActionBarListen)

    private val shareButton =
        itemView.requireViewById<MaterialButton>(R.id.btnActionBarShare)

    private val saveButton =
        itemView.requireViewById<MaterialButton>(R.id.btnActionBarSave)

    private val commentsButton =
        itemView.requireViewById<MaterialButton>(R.id.btnActionBarComments)

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        bindListenAction(articleUi)
        bindComments(articleUi)
        bindShare()
        bindSave(articleUi)
    }

    private fun bindListenAction(article: ArticleUi) {
        // All three constructor flags must be true. If any is false, actionBarLayout is set to
        // GONE and no listen listener is attached.
        if (subscriptionEnabled && isNotLiveArticle && hasTextToSpeech) {
            // Init and Paused both show the listen label with the wave icon. Requested shows a
            // loading label with no icon and is not clickable. Playing shows the pause label and
            // icon.
            when (article.textToSpeechState) {
                TextToSpeechState.Init,
                TextToSpeechState.Paused -> showListenState()
                TextToSpeechState.Requested -> showLoadingState()
                TextToSpeechState.Playing -> showPauseState()
            }

            // The click always sends the same RequestTextToSpeech event whatever the current
            // state. The label shown next comes from the state in the next bind.
            listenButton.setOnClickListener { onListenClicked(it) }
        } else {
            hideActionBar()
        }
    }

    private fun onListenClicked(view: View) {
        clicks.onNext(ArticleEvent.RequestTextToSpeech)
    }

    private fun bindSave(article: ArticleUi) {
        bindSaveState(article.isSaved)

        saveButton.setOnClickListener { onSaveClicked(it) }
    }

    private fun onSaveClicked(view: View) {
        clicks.onNext(ArticleEvent.SavedArticleClicked)
    }

    private fun bindSaveState(isArticleSaved: Boolean) {
        // getDrawable can return null, hence the safe call before tinting. A null drawable leaves
        // the button with no start icon.
        val drawable = ContextCompat.getDrawable(
            itemView.context,
            if (isArticleSaved) R.drawable.ic_action_bar_saved_article
            else R.drawable.ic_action_bar_not_saved_article
        )
        drawable?.setTintList(
            ThemeUtils.getColorStateList(
                itemView.context,
                ColorResources.SurfaceLayer_Foreground
            )
        )
        val textResourceId = if (isArticleSaved) R.string.saved else R.string.save
        // Relative placement puts the icon on the start side, so it moves to the right in
        // right-to-left layouts.
        saveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        saveButton.setText(textResourceId)
    }

    private fun bindShare() {
        // Both strings are resolved once per bind and captured by the listener, so a click sends
        // the values read at bind time.
        val title = itemView.context.resources.getString(R.string.share_article_title)
        val contentIdType = itemView.context.resources.getString(app.common.R.string.share_id_type)

        shareButton.setOnClickListener { onShareClicked(title, contentIdType, it) }
    }

    private fun onShareClicked(title: String, contentIdType: String, view: View) {
        clicks.onNext(ArticleEvent.ShareContentClicked(title, contentIdType))
    }

    private fun bindComments(articleUi: ArticleUi) {
        if (commentsEnabled && articleUi.commentsEnabled) {
            // The count arrives later. On Failure the error is only logged and the button keeps
            // whatever text it had. A null commentsId is sent as an empty string.
            lifecycleScope.launch {
                when (
                    val result = commentsRepository
                        .fetchCommentCount(articleUi.id, articleUi.commentsId.orEmpty())
                ) {
                    is Success -> commentsButton.text = result.value.toString()
                    is Failure -> Logger.error(result.error)
                }
            }

            commentsButton.setOnClickListener { onCommentsClicked(it) }
        } else {
            // When either flag is off, the button shows the off label instead of a count.
            commentsButton.text = itemView.context.getString(R.string.off)
        }
    }

    private fun onCommentsClicked(view: View) {
        clicks.onNext(ArticleEvent.OpenCommentsClicked)
    }

    private fun hideActionBar() {
        actionBarLayout.visibility = View.GONE
    }

    private fun showListenState() {
        listenButton.text = itemView.context.getString(R.string.listen)
        listenButton.icon = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.ic_action_bar_wave
        )
        listenButton.isClickable = true
    }

    private fun showLoadingState() {
        listenButton.text = itemView.context.getString(R.string.loading)
        listenButton.icon = null
        // With isClickable false, taps on the listen button are ignored until a later bind shows
        // the listen or pause state again.
        listenButton.isClickable = false
    }

    private fun showPauseState() {
        listenButton.text = itemView.context.getString(R.string.pause)
        listenButton.icon = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.ic_action_bar_pause
        )
        listenButton.isClickable = true
    }
}
