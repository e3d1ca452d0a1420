/*
 * Abstract ConstraintLayout that draws an article's lead media block: the main image or a
 * placeholder, an optional tag button, a live or plain subtype label, heading, lead text, author,
 * timestamp, megaphone, affiliate warning and an advertising-feature strip. init() must run first
 * to look up the child views and build the drawables and transformations, then bindPresenter(),
 * then bindArticle(), which hands the article to LeadMediaPresenter. The LeadMediaView overrides
 * show, hide or fill each part. Taps become ArticleEvent values pushed into the shared
 * ClickSubject. Window attach and detach keep the live-indicator pulse animation and the
 * presenter's timestamp and author work in step with the view's lifetime.
 */
package com.jaltevio.article.fragment.leadmedia

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.jaltevio.article.R
import com.jaltevio.domain.model.AdvertisingFeature
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.content.Content
import com.jaltevio.sharednews.utils.text.URLSpanBoldAndNoUnderline
import app.articledetail.ArticleEvent
import app.data.UserSession
import app.serial.ClickSubject
import designsystem.ColorResources
import resources.DimenResources
import designsystem.IdResources
import designsystem.StyleResources
import viewutils.DurationFormatter
import viewutils.ThemeUtils
import viewutils.ValueUtils
import transformation.RoundedTransformation
import shape.CornersType
import text.StringUtils
import drawableutils.DrawableUtils
import config.FlavorConfig

abstract class ArticleLeadMediaView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr),
    LeadMediaView,
    View.OnClickListener {

    /**
     * Nullable, yet showPlaceholderImage and showMainImage dereference it with !!, so init() must
     * have bound it before either runs.
     */
    private var mainImageView: ImageView? = null
    private var iconImageView: ImageView? = null
    protected lateinit var subTypeTextView: TextView
    private lateinit var flLeadMediaTag: FrameLayout
    private lateinit var headingTextView: TextView
    private lateinit var leadTextTextView: TextView
    private lateinit var authorTextView: TextView
    private lateinit var timestampTextView: TextView
    private lateinit var megaphoneTextView: TextView

    /**
     * bindViews never looks these two up; they stay null unless a subclass assigns them, and every
     * use here goes through ?. or let, so null simply skips that view.
     */
    protected var authorImageView: ImageView? = null
    protected var authorJobTitleTextView: TextView? = null

    protected lateinit var lblArticleLeadAffiliate: TextView
    protected lateinit var vArticleLeadAffiliate: View
    private lateinit var lblArticleLeadVideoDuration: TextView
    private lateinit var clAdFeature: ConstraintLayout
    private lateinit var lblAdFeatureDescription: TextView
    private lateinit var ivAdFeatureLogo: ImageView

    /**
     * Both are set in initLiveSubTypeCircle; the show, hide and subtype-text methods touch them
     * without an isInitialized check, so init() must come first.
     */
    private lateinit var liveSubtypeCircleDrawable: Drawable
    private lateinit var liveSubtypeCircleAnimator: ObjectAnimator

    // Background shown behind the placeholder logo when no image is available
    private val imageNotAvailableBackgroundDrawable: Drawable by lazy {
        // Lazy, so the radius is read on first access: if that happens before init() sets
        // cornerRadius, the background is built with radius 0 and keeps flat corners for the life
        // of the view.
        createImageNotAvailableBackground(this, context)
    }

    /**
     * Stays 0 until init() reads the lead_image_rounded_corners dimension.
     */
    private var cornerRadius: Int = 0
    private var roundedCornersTransformation: RoundedTransformation? = null
    private var flatCornersTransformation: RoundedTransformation? = null

    private var placeholderDrawable: Drawable? = null
    private var placeholderFlatCornersDrawable: Drawable? = null

    /**
     * Both are assigned from outside; flavorConfig is read by showPlaceholderImage and
     * configRepository by buildAffiliateWarning, and either throws
     * UninitializedPropertyAccessException if still unset.
     */
    lateinit var flavorConfig: FlavorConfig

    lateinit var configRepository: UserSession

    /**
     * Set only by bindPresenter; bindArticle, onClick, onAuthorClicked and both window callbacks
     * throw if it has not run.
     */
    protected lateinit var presenter: LeadMediaPresenter
    private lateinit var clicksSubject: ClickSubject<ArticleEvent>

    open fun getLayout(): Int = R.layout.article_detail_lead_media

    private fun createImageNotAvailableBackground(view: ArticleLeadMediaView, context: Context): GradientDrawable {
        return GradientDrawable()
            .also {
                it.cornerRadii = CornersType.cornerRadii(CornersType.Rounded, view.cornerRadius.toFloat())
                it.setColor(ThemeUtils.getColor(context, ColorResources.SurfaceLayer_Fill))
            }
    }

    /**
     * If the image has no layout params yet, the width and height writes are skipped and null is
     * assigned back; reassigning the params is what makes the view lay out again at the new size.
     */
    private fun setMainImageSize(width: Int, height: Int) {
        var layoutParams: ViewGroup.LayoutParams? = mainImageView?.layoutParams
        layoutParams?.width = width
        layoutParams?.height = height
        mainImageView?.layoutParams = layoutParams
    }

    private fun getMainImageWidth(): Int {
        return 0
    }

    /**
     * Adds the new button to the tag container; the caller gives it an id so later showTag calls
     * find it instead of adding a second one.
     */
    private fun createTagButton(alm: ArticleLeadMediaView): MaterialButton {
        val tagButton = MaterialButton(alm.context, null, StyleResources.standardTagButtonStyle)
        alm.flLeadMediaTag.addView(tagButton)
        return tagButton
    }

    private fun bindClickListeners() {
        mainImageView?.setOnClickListener(this)

        iconImageView?.setOnClickListener(this)

        timestampTextView.setOnClickListener(this)

        // Needed so clickable spans inside the author text react to taps.
        authorTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindViews() {
        // requireViewById throws if the inflated layout lacks any of these ids, so a subclass
        // layout must contain all of them.
        mainImageView = requireViewById(R.id.ivArticleLeadMediaImage)
        iconImageView = requireViewById(R.id.ivArticleLeadMediaIcon)
        subTypeTextView = requireViewById(R.id.lblArticleLeadMediaSubType)
        flLeadMediaTag = requireViewById(R.id.flArticleLeadMediaTag)
        headingTextView = requireViewById(R.id.lblArticleLeadMediaHeadingText)
        leadTextTextView = requireViewById(R.id.lblArticleLeadMediaLeadText)
        authorTextView = requireViewById(R.id.lblArticleLeadMediaAuthorName)
        timestampTextView = requireViewById(R.id.lblArticleLeadMediaTimestamp)
        megaphoneTextView = requireViewById(R.id.lblArticleLeadMediaMegaphone)
        vArticleLeadAffiliate = requireViewById(R.id.viewArticleLeadMediaAffiliate)
        lblArticleLeadAffiliate = requireViewById(R.id.lblArticleLeadMediaAffiliate)
        lblArticleLeadVideoDuration = requireViewById(R.id.lblArticleLeadMediaDuration)
        clAdFeature = requireViewById(R.id.clArticleLeadMediaAdFeature)
        lblAdFeatureDescription = requireViewById(R.id.lblAdFeatureDescription)
        ivAdFeatureLogo = requireViewById(R.id.ivAdFeatureLogo)
    }

    fun bindPresenter(presenter: LeadMediaPresenter, clicks: ClickSubject<ArticleEvent>) {
        this.presenter = presenter
        this.clicksSubject = clicks
    }

    open fun bindArticle(articleUi: ArticleUi, content: Content) {
        // The presenter fills the view through the LeadMediaView methods; onBindComplete runs
        // after that as a hook for subclasses.
        presenter.bind(articleUi, content)
        onBindComplete()
    }

    open fun onBindComplete() {}

    fun init() {
        // Full width, height wrapping its content; this replaces any params set before init().
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bindViews()
        // Must follow bindViews, since it uses the lateinit text views that bindViews assigns.
        bindClickListeners()
        initLiveSubTypeCircle()
        // The radius must be read before the rounded transformation is built, or that
        // transformation would use 0.
        cornerRadius = resources.getDimensionPixelSize(R.dimen.lead_image_rounded_corners)
        roundedCornersTransformation = RoundedTransformation(cornerRadius, 0, RoundedTransformation.Corners.ALL)
        flatCornersTransformation = RoundedTransformation(0, 0, RoundedTransformation.Corners.ALL)
        placeholderDrawable = ResourcesCompat.getDrawable(resources, R.drawable.placeholder_surface_fill_article_detail, context.theme)
        placeholderFlatCornersDrawable = ResourcesCompat.getDrawable(resources, R.drawable.placeholder_surface_fill_article_detail_flat_corners, context.theme)
    }

    private fun initLiveSubTypeCircle() {
        liveSubtypeCircleDrawable = DrawableUtils.getColoredDrawable(context, ColorResources.BrandLayer_Foreground)
            .apply {
                setBounds(Rect(0, 0, intrinsicWidth, intrinsicHeight))
            }
        // The animator drives the drawable itself, so it keeps the same instance that
        // showLiveSubType later attaches to the subtype label.
        liveSubtypeCircleAnimator = DrawableUtils.createPulseAnimator(liveSubtypeCircleDrawable)
    }

    abstract fun updateAffiliateWarning()

    abstract fun getAdFeatureTextColor(): Int

    abstract fun getAdFeatureSpanColor(): Int

    // Turns the "Tap here" part of the warning into a link
    fun buildAffiliateWarning(): Spannable {
        val tapHere = "Tap here"
        val warning = resources.getString(R.string.article_lead_media_affiliate_warning)
        // The warning string must contain "Tap here" exactly; otherwise the index is -1 and
        // setSpan throws.
        val indexOfDeviceId = warning.indexOf(tapHere, ignoreCase = false)

        return Spannable.Factory.getInstance().newSpannable(warning)
            .apply {
                // The link spans just the matched words: with "Tap here" at index 10 the span
                // covers 10 to 18 and opens configRepository.shareUrl.
                setSpan(
                    URLSpanBoldAndNoUnderline(configRepository.shareUrl),
                    indexOfDeviceId,
                    indexOfDeviceId + tapHere.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    override fun hideLeadText() {
        ValueUtils.hide(leadTextTextView)
    }

    override fun setHeadingText(heading: String) {
        headingTextView.text = heading
    }

    override fun setTimestamp(timestamp: CharSequence?) {
        timestampTextView.text = timestamp
    }

    override fun setLeadText(leadText: CharSequence) {
        leadTextTextView.text = leadText
    }

    override fun setAuthorText(authorText: CharSequence?) {
        authorTextView.text = authorText
    }

    override fun showPlaceholderImage(placeholderImageUrl: String?) {
        // Clears any earlier image, puts the rounded fill colour behind it and centres the logo
        // without cropping, undoing what showMainImage set.
        mainImageView?.setImageDrawable(null)
        mainImageView?.background = imageNotAvailableBackgroundDrawable
        mainImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        setMainImageSize(
            getMainImageWidth(),
            resources.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)
        )

        // Glide loads the flavor's placeholder drawable and uses the same drawable while loading,
        // so the logo is on screen at once.
        val drawable = AppCompatResources.getDrawable(context, flavorConfig.placeholder)

        Glide.with(context)
            .load(drawable)
            .placeholder(drawable)
            .into(mainImageView!!)
    }

    override fun showTag(tagText: CharSequence, isClickable: Boolean) {
        // Reuses the button already in the tag container when one exists, so repeated calls update
        // a single button.
        val tagButton: MaterialButton =
            flLeadMediaTag.findViewById<MaterialButton>(IdResources.btnArticleDetailTag) ?: createTagButton(this)

        tagButton.id = IdResources.btnArticleDetailTag
        tagButton.text = StringUtils.toDisplayText(tagText.toString())
        tagButton.isAllCaps = false
        tagButton.isClickable = isClickable
        // Only a clickable tag gets this view as listener and a tooltip; onClick maps its id to
        // LeadMediaTagClicked.
        if (isClickable) {
            tagButton.setOnClickListener(this)
            TooltipCompat.setTooltipText(
                tagButton, tagButton.resources.getString(R.string.article_lead_media_tag_tooltip)
            )
        }
        val drawable = ContextCompat.getDrawable(tagButton.context, R.drawable.ic_article_tag)
        tagButton.compoundDrawablePadding =
            tagButton.resources.getDimensionPixelSize(DimenResources.viewMarginSmall)
        // The tag icon sits at the start edge, separated from the text by the small margin.
        tagButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun hideTimestamp() {
            ValueUtils.makeInvisible(timestampTextView)
    }

    /**
     * The megaphone view becomes visible, with the given colour as its solid background.
     */
    override fun showMegaphone(megaphone: String, color: Int) {
        ValueUtils.show(megaphoneTextView)
        megaphoneTextView.setBackgroundColor(color)
        megaphoneTextView.text = megaphone
    }

    override fun hideAffiliate() {
        lblArticleLeadAffiliate.visibility = View.GONE
        vArticleLeadAffiliate.visibility = View.GONE
    }

    override fun showAffiliate() {
        ValueUtils.show(lblArticleLeadAffiliate)
        ValueUtils.show(vArticleLeadAffiliate)
        // Runs after the views are visible; subclasses supply the warning content.
        updateAffiliateWarning()
    }

    /** An author image that could not be loaded is taken away. */
    open fun onAuthorImageLoadFailed() {
        hideAuthorImage()
    }

    override fun hideAuthorImage() {
        authorImageView?.let {
            ValueUtils.hide(it)
        }
    }

    override fun hideAuthorViews() {
        ValueUtils.hide(authorTextView)
        authorJobTitleTextView?.let {
            ValueUtils.hide(it)
        }
        authorImageView?.let { ValueUtils.hide(it) }
    }

    /**
     * With no job-title view, both lines do nothing.
     */
    override fun setAuthorJobTitle(title: String) {
        authorJobTitleTextView?.text = title
        authorJobTitleTextView?.let { ValueUtils.show(it) }
    }

    /**
     * Seconds are formatted by DurationFormatter before the label is shown.
     */
    override fun showVideoDuration(durationInSeconds: Int) {
        lblArticleLeadVideoDuration.text = DurationFormatter.format(durationInSeconds)
        ValueUtils.show(lblArticleLeadVideoDuration)
    }

    override fun showAdFeature(advertisingFeature: AdvertisingFeature?) {

        // A non-empty company name gives a formatted description and sets the text colour; a null
        // feature or blank name falls back to the default description without changing the colour.
        val companyNameDescription: SpannableString? = advertisingFeature?.companyName
            ?.takeIf { it.isNotEmpty() }
            ?.let { companyName ->
                lblAdFeatureDescription.setTextColor(ContextCompat.getColor(context, getAdFeatureTextColor()))
                val companyNameDescriptionString = context.getString(
                    R.string.article_lead_media_ad_feature_company_description,
                    companyName
                )

                SpannableString.valueOf(companyNameDescriptionString).apply {
                    // Colours only the trailing characters, so the format must end with the name:
                    // for "Presented by Acme", length 17 and name length 4, the span covers 13 to
                    // 17.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, getAdFeatureSpanColor())),
                        length - companyName.length,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } ?: SpannableString.valueOf(
                resources.getString(R.string.article_lead_media_ad_feature_default_description)
            )
        lblAdFeatureDescription.text = companyNameDescription

        // The logo is loaded and shown only for a non-empty URL; otherwise its visibility is left
        // as it was.
        advertisingFeature?.companyImageUrl?.takeIf { it.isNotEmpty() }?.let { companyLogoUrl ->
            Glide.with(context).load(companyLogoUrl).into(ivAdFeatureLogo)
            ValueUtils.show(ivAdFeatureLogo)
        }

        ValueUtils.show(clAdFeature)
    }

    override fun hideAdFeature() {
        ValueUtils.hide(clAdFeature)
    }

    override fun showGalleryIcon() {
        // Both this and hideVideoIcon make the main image tappable, and onClick turns that tap
        // into LeadMediaClicked.
        mainImageView?.isClickable = true
        iconImageView?.let {
            it.setImageResource(R.drawable.ic_fab_gallery)
            ValueUtils.show(it)
            TooltipCompat.setTooltipText(
                it,
                it.resources.getString(R.string.article_content_cover_gallery_tooltip)
            )
        }
    }

    override fun hideVideoIcon() {
        mainImageView?.isClickable = true
        iconImageView?.visibility = View.GONE
    }

    override fun showLiveSubType() {
        // Puts the pulsing circle before the text and starts its animation; onAttachedToWindow
        // relies on this drawable staying at the start slot to restart it.
        subTypeTextView.compoundDrawablePadding =
            resources.getDimensionPixelSize(DimenResources.viewMarginSmall)
        subTypeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            liveSubtypeCircleDrawable,
            null,
            null,
            null
        )
        liveSubtypeCircleAnimator.start()

        ValueUtils.show(subTypeTextView)
        subTypeTextView.text = context.getString(R.string.live)
        subTypeTextView.setTextColor(
            ContextCompat.getColor(context, ColorResources.BrandLayer_Foreground)
        )
        subTypeTextView.background = ContextCompat.getDrawable(context, R.drawable.shape_subtype_standard)
    }

    override fun hideLiveSubType() {
        // Ending the animator and clearing the start drawable means a later attach will not
        // restart the pulse.
        liveSubtypeCircleAnimator.end()
        subTypeTextView.compoundDrawablePadding = 0
        subTypeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        ValueUtils.hide(subTypeTextView)
    }

    override fun setSubTypeText(subtypeText: CharSequence?) {
        // Same clean-up as hideLiveSubType, but the label stays visible with plain text.
        liveSubtypeCircleAnimator.end()
        subTypeTextView.compoundDrawablePadding = 0
        subTypeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        ValueUtils.show(subTypeTextView)
        subTypeTextView.text = subtypeText
    }

    override fun enableMainImageClick() {
        mainImageView?.isClickable = true
    }

    override fun showMainImage(imageUrl: String?) {
        // Undoes the placeholder's background and fit-centre so the photo fills the view with
        // rounded corners, the placeholder drawable showing while it loads.
        mainImageView?.background = null
        mainImageView?.scaleType = ImageView.ScaleType.CENTER_CROP

        Glide.with(context).load(imageUrl).transform(roundedCornersTransformation).placeholder(placeholderDrawable)
            .into(mainImageView!!)
    }

    override fun onClick(v: View) {
        // Ids with no branch here, such as the timestamp's, send no event.
        when (v.id) {
            R.id.ivArticleLeadMediaImage,
            R.id.ivArticleLeadMediaIcon,
            R.id.lblArticleLeadMediaDuration -> clicksSubject.onNext(ArticleEvent.LeadMediaClicked)
            IdResources.btnArticleDetailTag -> clicksSubject.onNext(ArticleEvent.LeadMediaTagClicked)
        }
    }

    override fun onAuthorClicked(author: Author) {
        // Author taps come in from outside onClick and are passed on as an event carrying the
        // author.
        clicksSubject.onNext(ArticleEvent.AuthorClicked(author))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pulse restarts only if the live circle is still the label's start drawable, that is,
        // showLiveSubType ran after any hide or plain-text call.
        presenter.refreshTimestamp()
        if (::liveSubtypeCircleAnimator.isInitialized &&
            subTypeTextView.compoundDrawablesRelative[0] === liveSubtypeCircleDrawable
        ) {
            liveSubtypeCircleAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Presenter author work is cancelled and the pulse ended before the base class detaches;
        // the isInitialized check covers a view detached before init() ran.
        presenter.cancelAuthors()
        if (::liveSubtypeCircleAnimator.isInitialized) {
            liveSubtypeCircleAnimator.end()
        }
        super.onDetachedFromWindow()
    }
}
