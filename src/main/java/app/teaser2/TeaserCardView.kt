/*
 * Shows one article teaser as a flat, transparent material card whose child views come from an
 * inflated teaser layout wrapped in TeaserViews. Construction inflates the layout, then setupUi
 * shows or hides the bottom row (saved button, comment count, comment icon) according to
 * TeaserConfig, posts the saved button's touch delegate and sets tooltips. Callers then fill it
 * through showArticle, showComments, showTag and setPosition and observe taps through the three
 * click flows. When the config turns bottom views off, saved-state and comment updates are
 * ignored.
 */
package app.teaser2

import resources.DimenResources
import databinding.TeaserBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import article.ui.ArticleView.ArticleContent
import article.ui.ArticleView.ArticleContent.ArticleBody.ArticleTag
import com.google.android.material.card.MaterialCardView
import teaserconfig.TeaserConfig
import extensions.getTouchBounds
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible
import touch.TouchDelegateFactory
import viewclicks.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import com.solrodor.news.R.dimen as WelveRixDimens

@Suppress("TooManyFunctions")
internal class TeaserCardView(
    context: Context,
    attrs: AttributeSet?,
    private val teaserConfig: TeaserConfig,
) : MaterialCardView(context, attrs),
    TeaserView {

    /**
     * Inflated and attached to this card during construction. Property initializers run in order
     * before the init block, so views is ready when setupUi runs.
     */
    private var binding: ViewBinding? =
        TeaserBinding.inflate(LayoutInflater.from(context), this, true)

    private var views = TeaserViews(binding as TeaserBinding)

    init {
        radius = 0f
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        setupUi(context)
    }

    @Suppress("UnnecessaryParentheses")
    private fun applyBottomMargin() {
        // Only used when bottom views are off: the hidden row still takes space, and this large
        // bottom margin is added below the root layout.
        val marginLarge = resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
        val layoutParams = views.rootLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            marginLarge
        )
    }

    // Applies the touch delegate from a posted runnable
    private fun scheduleTouchDelegate() {
        // Posting delays the work until after the card is laid out, so getTouchBounds sees real
        // bounds rather than zero size.
        post { applyTouchDelegate(this) }
    }

    private fun getBottomViews(): List<View> {
        return listOf(
            views.savedButton,
            views.commentCountView,
            views.thumbnailView,
        )
    }

    /**
     * Sets a touch delegate on the card built from the saved button and the card's touch bounds,
     * so taps on the card area can reach the saved button.
     */
    private fun applyTouchDelegate(cardView: TeaserCardView) {
        cardView.touchDelegate = TouchDelegateFactory.createTouchDelegate(
            cardView.views.savedButton,
            cardView.getTouchBounds()
        )
    }

    private fun hideBottomViews() {
        // Invisible, not gone, so the row keeps its space in the layout.
        getBottomViews().forEach { it.setInvisible() }
    }

    private fun setHeadline(headline: String) {
        views.headlineView.text = headline
    }

    private fun setReadState(isRead: Boolean) {
        if (isRead) {
            views.readIcon.setVisible()
        } else {
            views.readIcon.setInvisible()
        }
    }

    private fun setLeadText(leadText: String?) {
        if (leadText.isNullOrEmpty()) {
            views.leadView.setGone()
        } else {
            views.leadView.setVisible()
            views.leadView.text = leadText
        }
    }

    private fun setSavedState(isArticleSaved: Boolean) {
        // With bottom views off, the saved button stays hidden and its state is not updated.
        if (!teaserConfig.isBottomViewsEnabled) return
        views.savedButton.setSaved(isArticleSaved, false)
    }

    private fun updateBottomViews() {
        if (teaserConfig.isBottomViewsEnabled) {
            showBottomViews()
        } else {
            hideBottomViews()
            applyBottomMargin()
        }
        // Runs in both branches, forcing the saved button to the unsaved, shown state without
        // waiting for an animation.
        views.savedButton.setAnimatedState(
            saved = false,
            hide = false,
            force = true
        )
    }

    private fun showBottomViews() {
        getBottomViews().forEach { it.setVisible() }
    }

    private fun setupTooltips(context: Context) {
        with(views) {
            TooltipCompat.setTooltipText(
                savedButton,
                context.getString(com.mapped.resources.R.string.teaser_saved_articles_tooltip)
            )
            TooltipCompat.setTooltipText(
                commentCountView,
                context.getString(com.mapped.resources.R.string.teaser_comments_tooltip)
            )
            TooltipCompat.setTooltipText(
                thumbnailView,
                context.getString(com.mapped.resources.R.string.teaser_comments_tooltip)
            )
        }
    }

    private fun setupUi(context: Context) {
        updateBottomViews()
        scheduleTouchDelegate()
        setupTooltips(context)
    }

    override fun showTag(index: Int, tag: ArticleTag) {
        views.tagView.text = "$index. ${tag.name}"
    }

    override fun showArticle(teaserArticleModel: ArticleContent) {
        setHeadline(teaserArticleModel.body.headline)
        setLeadText(teaserArticleModel.body.leadText)
        showComments(
            teaserArticleModel.bottom.comments.isAppCommentingEnabled,
            teaserArticleModel.bottom.comments.areArticleCommentsEnabled,
            teaserArticleModel.bottom.comments.commentsCount,
        )
        setSavedState(teaserArticleModel.bottom.isSaved)
        setReadState(teaserArticleModel.isRead)
    }

    override fun showComments(
        isAppCommentingEnabled: Boolean,
        areArticleCommentsEnabled: Boolean,
        commentCount: Int,
    ) {
        // Returns before touching any view, so with bottom views off the comment row keeps the
        // hidden state set in the constructor.
        if (!teaserConfig.isBottomViewsEnabled) return

        // Three outcomes: app commenting off hides both comment views; article comments off shows
        // the "off" text and disables both views; otherwise a count of 5 shows "5" while 0 or less
        // hides only the count. These branches only hide or disable views, none shows or enables
        // them again.
        if (isAppCommentingEnabled) {
            if (areArticleCommentsEnabled) {
                if (commentCount > 0) {
                    views.commentCountView.text = commentCount.toString()
                } else {
                    views.commentCountView.setGone()
                }
            } else {
                views.commentCountView.text = context.getString(
                    com.mapped.resources.R.string.off
                )
                views.thumbnailView.isClickable = false
                views.commentCountView.isClickable = false
                views.thumbnailView.isEnabled = false
                views.commentCountView.isEnabled = false
            }
        } else {
            views.commentCountView.setGone()
            views.thumbnailView.setGone()
        }
    }

    override fun setPosition(index: Int) {
        val params = views.rootLayout.layoutParams as FrameLayout.LayoutParams
        val extraMargin = resources.getDimensionPixelSize(WelveRixDimens.news_digest_extra_margin)
        // Even positions get the extra margin on the left, odd ones on the right: index 0 and 2 go
        // left, index 3 goes right. The other side keeps its current margin.
        if (index % 2 == 0) {
            params.setMargins(
                extraMargin,
                params.topMargin,
                params.rightMargin,
                params.bottomMargin
            )
        } else {
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                extraMargin,
                params.bottomMargin
            )
        }
    }

    /**
     * Each read builds a new flow; taps on the comment icon and on the count both arrive here as
     * Unit.
     */
    override val commentsClicks: Flow<Unit>
        get() = merge(views.thumbnailView.clicks(), views.commentCountView.clicks())
    override val savedArticleClicks: Flow<Unit>
        get() = views.savedButton.clicks()
    override val tagClicks: Flow<Unit>
        get() = views.tagView.clicks()
}
