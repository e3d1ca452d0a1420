/*
 * Provides the content-styled lead media header. Its init inflates the layout from getLayout(),
 * binds the author job title label, and then runs the base init(). Author image loading is turned
 * off. The affiliate warning and the subtype label are restyled with content-layer colours and a
 * bordered background.
 */
package com.jaltevio.article.fragment.leadmedia

import designsystem.ColorResources
import designsystem.StyleResources
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import articleres.R
import linkcheck.AppLifecycle
import viewutils.ThemeUtils

class ContentLeadMediaView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleLeadMediaView(context, attrs, defStyleAttr) {

    lateinit var localLinkMovementMethod: AppLifecycle

    init {
        // The layout is inflated into this view first, because the findViewById lookup that
        // follows only finds children that already exist.
        LayoutInflater.from(context).inflate(getLayout(), this, true)
        findAuthorJobTitleView()
        init()
    }

    private fun findAuthorJobTitleView() {
        authorJobTitleTextView = findViewById(R.id.lblArticleLeadMediaAuthorJobTitle)
    }

    override fun loadAuthorImage(authorImageUrl: String?, placeholderArticleAuthor: Drawable?) {
        // no op
    }

    /**
     * Inside with, unqualified setters act on lblArticleLeadAffiliate. localLinkMovementMethod
     * must be assigned before this runs, or reading the lateinit property throws.
     */
    override fun updateAffiliateWarning() = with(lblArticleLeadAffiliate) {
        vArticleLeadAffiliate.setBackgroundColor(
            ThemeUtils.resolveColor(
                this@ContentLeadMediaView.context,
                ColorResources.ContentLayer_HighlightedForeground
            )
        )
        // The text appearance is applied before the explicit colours so that any colour from the
        // style is overridden rather than kept.
        TextViewCompat.setTextAppearance(this, StyleResources.Text_TypographyFootnoteRegular)
        setTextColor(ThemeUtils.resolveColor(this@ContentLeadMediaView.context, ColorResources.ContentLayer_Foreground))
        val spannable = buildAffiliateWarning()
        movementMethod = localLinkMovementMethod
        setLinkTextColor(ThemeUtils.resolveColor(this@ContentLeadMediaView.context, ColorResources.ContentLayer_HighlightedForeground))
        // The text is set last, after the movement method and link colour are configured.
        text = spannable
    }

    override fun getAdFeatureSpanColor() = ColorResources.ContentLayer_MutedForeground

    override fun getAdFeatureTextColor() = ColorResources.ContentLayer_Foreground

    override fun setSubTypeText(subtype: CharSequence?) {
        // The base class sets the text first, and only the label's colour and bordered background
        // are changed here.
        super.setSubTypeText(subtype)
        subTypeTextView.run {
            setTextColor(
                ContextCompat.getColor(
                    this@ContentLeadMediaView.context,
                    ColorResources.BackgroundLayer_Foreground
                )
            )
            background = ContextCompat.getDrawable(
                this@ContentLeadMediaView.context,
                R.drawable.shape_subtype_with_border
            )
        }
    }
}
