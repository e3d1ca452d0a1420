/*
 * Provides the opinion-styled lead media header, which always uses a fixed opinion layout. Its
 * init inflates that layout, binds the author image view, and then runs the base init(). The
 * author photo is loaded with Glide, centre-cropped and rounded. On failure, the base failure
 * handling runs, and then a ConstraintSet adds a top margin to the author name. The affiliate
 * warning text and the author name use opinion-layer foreground colours, while links and the
 * warning strip use the content highlight colour.
 */
package com.jaltevio.article.fragment.leadmedia

import designsystem.ColorResources
import resources.DimenResources
import designsystem.StyleResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import articleres.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import transformation.RoundedTransformation as RoundedCorners
import linkcheck.AppLifecycle
import viewutils.ThemeUtils

class OpinionLeadMediaView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleLeadMediaView(context, attrs, defStyleAttr) {
    /**
     * Declared above the init block, so it is already assigned when init calls getLayout().
     */
    private val layoutResId: Int = R.layout.article_detail_lead_media_opinion

    /**
     * This must be set before updateAffiliateWarning runs, because that method assigns it as the
     * label's movement method.
     */
    lateinit var localLinkMovementMethod: AppLifecycle

    init {
        LayoutInflater.from(context).inflate(getLayout(), this, true)
        findAuthorImageView()
        init()
    }

    private fun findAuthorImageView() {
        authorImageView = findViewById(R.id.ivArticleLeadMediaAuthorImage)
    }

    /**
     * The current child constraints are copied into the set, the author name's top margin is
     * changed, and the set is written back; clone and applyTo need this view to be a
     * ConstraintLayout.
     */
    private fun adjustAuthorNameMargin() {
        val constraints = run {
            ConstraintSet().apply {
                clone(this@OpinionLeadMediaView)
                setMargin(
                    R.id.lblArticleLeadMediaAuthorName,
                    ConstraintSet.TOP,
                    resources.getDimensionPixelSize(DimenResources.viewMargin)
                )
            }
        }
        constraints.applyTo(this@OpinionLeadMediaView)
    }

    override fun loadAuthorImage(authorImageUrl: String?, placeholderArticleAuthor: Drawable?) {
        // The corner radius is read as whole pixels from the dimension resource.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.lead_image_rounded_corners)
        val glideRoundedCorners = RoundedCorners(cornerRadius, 0, RoundedCorners.Corners.ALL)
        // When authorImageView is null, no request is made, so the failure hook below never fires.
        authorImageView?.let {
            Glide.with(context)
                .load(authorImageUrl)
                .transform(CenterCrop(), glideRoundedCorners)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide place the loaded drawable into the target as
                        // usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // This routes through the override below, so a failed load both runs the
                        // base handling and moves the author name.
                        onAuthorImageLoadFailed()
                        // Returning false keeps Glide's normal failure handling on the target.
                        return false
                    }
                })
                .into(it)
        }
    }

    override fun updateAffiliateWarning() = with(lblArticleLeadAffiliate) {
        vArticleLeadAffiliate.setBackgroundColor(
            ThemeUtils.resolveColor(
                this@OpinionLeadMediaView.context,
                ColorResources.ContentLayer_HighlightedForeground
            )
        )
        // lblArticleLeadAffiliate here is the same receiver that with provides.
        TextViewCompat.setTextAppearance(lblArticleLeadAffiliate, StyleResources.Text_TypographyFootnoteRegular)
        setTextColor(ThemeUtils.resolveColor(this@OpinionLeadMediaView.context, ColorResources.OpinionLayer_Foreground))
        val spannable = buildAffiliateWarning()
        movementMethod = localLinkMovementMethod
        setLinkTextColor(ThemeUtils.resolveColor(this@OpinionLeadMediaView.context, ColorResources.ContentLayer_HighlightedForeground))
        text = spannable
    }

    override fun getAdFeatureSpanColor() = ColorResources.OpinionLayer_MutedForeground

    override fun getAdFeatureTextColor() = ColorResources.OpinionLayer_Foreground

    override fun getLayout() = layoutResId

    override fun setAuthorText(author: CharSequence?) {
        // The whole name is wrapped in one colour span; for "Ann" the span covers 0 to 3. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge later stays uncoloured.
        val authorString = SpannableString(author)

        authorString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.OpinionLayer_Foreground)),
            0,
            authorString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        super.setAuthorText(authorString)
    }

    override fun onAuthorImageLoadFailed() {
        // The base handling runs before the margin change.
        super.onAuthorImageLoadFailed()
        adjustAuthorNameMargin()
    }
}
