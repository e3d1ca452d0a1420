/*
 * Factbox row. It binds the title and body from FactboxContent, shows a sponsorship line and an
 * affiliate warning only when their checks pass, and hosts a FactboxView driven by a
 * FactboxPresenter. Child views are found lazily but forced in init, where link handling and link
 * colors are set once. The FactboxView and its presenter are created on the first bind, inserted
 * into the item's LinearLayout at index 2, and reused by later binds of this holder. The rounded
 * background is rebuilt on each bind.
 */
package app.article.viewholder

import designsystem.ColorResources
import resources.DimenResources
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.FactboxContent
import com.jaltevio.sharednews.utils.text.URLSpanBoldAndNoUnderline
import di.AppComponent
import viewutils.ValueUtils
import ads.AdPolicy
import resources.ArticleIds
import resources.ArticleStrings
import cover.FactboxView
import images.ImageRatioResolver
import presenter.FactboxBinder
import presenter.FactboxPresenter

class FactboxViewHolder(view: View, articleSingletonEntryPoint: AppComponent) : ArticleContentViewHolder(view) {

    companion object

    private val entryPoint: AppComponent = articleSingletonEntryPoint

    /**
     * The lookups are lazy, but init touches the body, sponsorship and affiliate views, so a
     * missing id throws when the holder is constructed.
     */
    private val sponsorshipView by lazy { findSponsorshipView() }
    private val titleView by lazy { findTitleView() }
    private val bodyView by lazy { findBodyView() }
    private val affiliateView by lazy { findAffiliateView() }

    /**
     * The ad policy comes from the component's settings and the ratio resolver from its
     * authRepository.
     */
    private val adSlot by lazy { resolveAdSlot() }
    private val dataSource by lazy { resolveDataSource() }

    /**
     * Both stay null until the first bind creates them together, and are then reused for the life
     * of the holder.
     */
    private var factboxView: FactboxView? = null
    private var factboxPresenter: FactboxPresenter? = null

    private fun resolveDataSource(): ImageRatioResolver {
        return entryPoint.authRepository
    }

    private fun resolveAdSlot(): AdPolicy {
        return entryPoint.settings
    }

    private fun findSponsorshipView(): TextView {
        return itemView.requireViewById(ArticleIds.article_content_factbox_sponsorship)
    }

    private fun findTitleView(): TextView {
        return itemView.requireViewById(ArticleIds.article_content_factbox_title)
    }

    private fun findBodyView(): ParagraphContentTypeView {
        return itemView.requireViewById(ArticleIds.article_content_factbox_body)
    }

    private fun findAffiliateView(): TextView {
        return itemView.requireViewById(ArticleIds.article_content_factbox_affiliate)
    }

    /**
     * The body gets link handling but no link color; the sponsorship and affiliate lines get both.
     */
    init {
        bodyView.movementMethod = articleSingletonEntryPoint.linkChecker
        sponsorshipView.movementMethod = articleSingletonEntryPoint.linkChecker
        sponsorshipView.setLinkTextColor(ContextCompat.getColor(itemView.context, ColorResources.HintLayer_HighlightedForeground))
        affiliateView.movementMethod = articleSingletonEntryPoint.linkChecker
        affiliateView.setLinkTextColor(ContextCompat.getColor(itemView.context, ColorResources.HintLayer_HighlightedForeground))
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Smart cast; any content that is not a FactboxContent throws ClassCastException here.
        content as FactboxContent
        itemView.background = buildBackground()
        titleView.text = content.title
        bodyView.setParagraphText(content.body)

        bindSponsorship(content)
        bindAffiliate(content)
        bindFactbox(articleUi, content)
    }

    private fun bindSponsorship(content: FactboxContent) {
        // Only valid factboxes show the sponsorship line; otherwise it is removed from layout with
        // gone.
        if (isValidFactbox(content)) {
            val spannable = buildSponsorshipText(content)
            sponsorshipView.text = spannable
            ValueUtils.visible(sponsorshipView)
        } else {
            ValueUtils.gone(sponsorshipView)
        }
    }

    private fun bindFactbox(articleUi: ArticleUi, content: FactboxContent) {
        // The null check on the view alone is enough, because createFactboxView always sets the
        // view and the presenter together.
        if (factboxView == null) {
            createFactboxView()
        }
        factboxPresenter!!.bind(
                factboxView!!,
                articleUi,
                content,
        )
    }

    private fun createFactboxView() {
        val context = itemView.context
        val style = FactboxBinder.defaultStyle()
        factboxPresenter = FactboxPresenter(
                context,
                style,
                dataSource,
                entryPoint.flavorConfig.brandColor,
        )
        // The margin is applied to the top and both sides, but not the bottom.
        factboxView = FactboxView(context)
        factboxView?.apply {
            attachAdSlot(adSlot, this)
            val unitMargin = itemView.resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
            val size = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            size.topMargin = unitMargin
            size.marginStart = unitMargin
            size.marginEnd = unitMargin
            (itemView as LinearLayout).addView(this, 2, size)
        }
    }

    private fun bindAffiliate(content: FactboxContent) {
        if (content.isAffiliate()) {
            (bodyView.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
            affiliateView.text = buildAffiliateWarning()
            ValueUtils.visible(affiliateView)
        } else {
            ValueUtils.gone(affiliateView)
        }
    }

    /**
     * Requires both the hasAffiliate flag and an exact, case-sensitive "AFFILIATE" type.
     */
    private fun FactboxContent.isAffiliate(): Boolean {
        return hasAffiliate && type == "AFFILIATE"
    }

    private fun buildBackground(): MaterialShapeDrawable {
        // The corner radius reuses the small margin dimension.
        val radius = itemView.resources.getDimensionPixelSize(DimenResources.viewMarginSmall).toFloat()
        val shapeAppearanceModel = buildShapeModel(radius)
        return MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorResources.HintLayer_Fill))
        }
    }

    private fun buildShapeModel(radius: Float): ShapeAppearanceModel {
        return ShapeAppearanceModel.Builder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build()
    }

    private fun buildSponsorshipText(content: FactboxContent): Spannable {
        val sponsor = content.name
        var type = content.type
        val url = content.url
        val resources = itemView.resources
        // Known type codes become localized labels and any other value is shown as is; for
        // example, "PARTNERSHIP" with sponsor name N becomes the partnership_with label, a space,
        // then N.
        type = when (type) {
            "PARTNERSHIP" -> resources.getString(ArticleStrings.article_content_factbox_partnership_with)
            "AFFILIATE" -> resources.getString(ArticleStrings.article_content_factbox_affiliate)
            "SPONSORED" -> resources.getString(ArticleStrings.article_content_factbox_sponsored_by)
            "ASSOCIATION" -> resources.getString(ArticleStrings.article_content_factbox_association_with)
            "STANDARD" -> resources.getString(ArticleStrings.article_content_factbox_advertiser_content)
            else -> type
        }
        val spannableStringBuilder = SpannableStringBuilder(type)
        spannableStringBuilder.append(" ")
        spannableStringBuilder.append(sponsor)

        // With an empty url the line is plain text and no link is added.
        if (url.isNotEmpty()) {
            // indexOf finds the first match, so if the label itself contains the sponsor text, the
            // link falls on the label.
            val startIndex = spannableStringBuilder.indexOf(sponsor)
            val endIndex = startIndex + sponsor.length
            spannableStringBuilder.setSpan(URLSpanBoldAndNoUnderline(url), startIndex, endIndex, 0)
        }

        return spannableStringBuilder
    }

    private fun buildAffiliateWarning(): Spanned {
        val warning = itemView.resources.getString(ArticleStrings.article_lead_media_affiliate_warning)
        val tapHere = itemView.resources.getString(ArticleStrings.article_lead_media_affiliate_tap_here)
        // The warning text must contain the tap-here text; otherwise indexOf gives -1 and setSpan
        // throws.
        val startIndex = warning.indexOf(tapHere)
        val endIndex = startIndex + tapHere.length
        return Spannable.Factory.getInstance()
                .newSpannable(warning).apply {
                    setSpan(
                            URLSpanBoldAndNoUnderline(entryPoint.articleFeed.shareUrl),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
    }
}
