/*
 * Renders article paragraphs that flow around an image, with a full-width paragraph below them.
 * `bind` first rebuilds one text view per paragraph inside a padded container. It then styles the
 * full-width caption the same way, loads the image through Glide with center crop, rounded corners
 * and a sized placeholder, and hooks the image click to an optional callback. The image helper
 * overrides all forward to `logger`. `localLinkMovementMethod` must be assigned before `bind`,
 * because every styled text view reads it.
 */
package overflowing

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import designsystem.ColorResources
import resources.DimenResources
import designsystem.StyleResources
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.content.ParagraphContent
import ads.AdPolicy as PlaceholderProvider
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import designsystem.IdResources
import formatting.ParagraphFormatter as ParagraphTextFormatter
import linkcheck.AppLifecycle as LocalLinkMovementMethod
import placeholder.PlaceholderSizeEstimation
import resources.ArticleLayouts as LayoutResources
import shape.CornersType
import viewutils.DimensionUtils

class OverFlowingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageContentLayout(context, attrs, defStyleAttr) {

  /**
   * Built from the context and this class's simple name; every image-related override below
   * forwards to it.
   */
  private val logger = ImageContentHelper(context, this::class.java.simpleName)

  private lateinit var paragraphsContainer: LinearLayout
  private lateinit var overFlowingImage: ImageView
  private lateinit var imageCaption: TextView
  private lateinit var imageCredit: TextView
  private lateinit var fullWidthCaption: MaterialTextView

  /**
   * Reading this before it is assigned throws, and `styleParagraph` reads it for each paragraph
   * and for the full-width caption.
   */
  lateinit var localLinkMovementMethod: LocalLinkMovementMethod

  lateinit var placeholderSizeEstimation: PlaceholderSizeEstimation

  /**
   * `requireViewById` throws if an id is missing, so the inflated layout must contain all five
   * views.
   */
  init {
    inflate(context, LayoutResources.overflowing_view, this)

    overFlowingImage = requireViewById(IdResources.ivOverFlowing)
    paragraphsContainer = requireViewById(IdResources.llOverFlowingParagraphs)

    imageCaption = requireViewById(IdResources.lblImageContentCaption)
    imageCredit = requireViewById(IdResources.lblImageContentCredit)

    fullWidthCaption = requireViewById(IdResources.lblOverFlowingFullWidth)

    // Horizontal spacing lives on the container, so the generated paragraphs need no start or end
    // padding of their own.
    val paragraphHorizontalMargin = resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
    paragraphsContainer.setPaddingRelative(
        paragraphHorizontalMargin, 0, paragraphHorizontalMargin, 0
    )
  }

  /**
   * Creates a new text view on every call; `bind` clears the container first, so rebinding does
   * not pile up paragraphs.
   */
  private fun addParagraph(paragraphString: String, paragraphBottomPadding: Int) {
    val paragraph = MaterialTextView(context)
    setupParagraph(paragraph, paragraphString, paragraphBottomPadding)
    paragraphsContainer.addView(paragraph)
  }

  private fun invokeClickCallback(
      onOverFlowingImageClick: (() -> Unit)?,
      view: View
  ) {
    // With no callback, a click on the image does nothing.
    onOverFlowingImageClick?.let { it.invoke() }
  }

  private fun setupParagraph(
      paragraph: MaterialTextView,
      paragraphString: String,
      paragraphBottomPadding: Int
  ) {
    styleParagraph(paragraph, paragraphString)

    // Only the bottom edge gets padding; start, top and end stay 0.
    paragraph.setPaddingRelative(
        0, 0, 0, paragraphBottomPadding
    )
  }

  /**
   * Shared by the generated paragraphs and the full-width caption, so both get the same
   * typography, colors and link handling.
   */
  private fun styleParagraph(
      paragraph: MaterialTextView,
      paragraphString: String
  ) {
    TextViewCompat.setTextAppearance(paragraph, StyleResources.Text_TypographyBodyRegular)
    // The spacing dimension is added to every line, and the multiplier of 1 leaves the line height
    // itself unscaled.
    paragraph.setLineSpacing(resources.getDimensionPixelSize(DimenResources.bodyRegularParagraphSpacing).toFloat(), 1.toFloat())
    paragraph.setTextColor(ContextCompat.getColor(context, ColorResources.ContentLayer_Foreground))
    paragraph.setLinkTextColor(ContextCompat.getColor(context, ColorResources.ContentLayer_HighlightedForeground))
    paragraph.movementMethod = localLinkMovementMethod
    paragraph.setTextSize(COMPLEX_UNIT_SP, DimensionUtils.getDimensionInSp(resources, DimenResources.bodyRegularSize))
    // The color is read from `currentTextColor` after `setTextColor`, so the formatter receives
    // the foreground color set above; the sp size is truncated, so a size of 17.5 sp is passed as
    // 17.
    paragraph.text = ParagraphTextFormatter.format(
        paragraphString,
        DimensionUtils.getDimensionInSp(resources, DimenResources.bodyRegularSize).toInt(),
        resources.getDimensionPixelSize(DimenResources.viewMargin),
        paragraph.currentTextColor
    )
  }

  override fun createCornerTransform(cornersType: CornersType) = logger.createCornerTransform(cornersType)

  override fun createPlaceholderDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornersType) = logger.createPlaceholderDrawable(imageWidth, imageHeight, cornersType)

  fun bind(
      overFlowingContent: OverFlowingContent,
      onOverFlowingImageClick: (() -> Unit)?
  ) {
    // Drops the previous content's paragraphs when this view is bound again.
    paragraphsContainer.removeAllViews()

    val paragraphBottomPadding = resources.getDimensionPixelSize(DimenResources.paragraphVerticalMargin)
    // The last paragraph gets 0 bottom padding: with three paragraphs, indexes 0 and 1 get the
    // margin and index 2 gets none. The cast throws if any element is not a `ParagraphContent`.
    overFlowingContent.paragraphs.forEachIndexed { index, content ->
      addParagraph(
          paragraphString = (content as ParagraphContent).text,
          paragraphBottomPadding = if (index == overFlowingContent.paragraphs.size - 1) 0
          else paragraphBottomPadding
      )
    }

    styleParagraph(fullWidthCaption, overFlowingContent.overFlowParagraph.text)

    // The same corner type shapes both the loaded bitmap and the placeholder, so the two match
    // while loading.
    val cornersType = CornersType.Rounded
    // Glide applies the transforms in order, so the corners are cut from the already
    // center-cropped bitmap.
    Glide.with(context)
        .load(overFlowingContent.image.url)
        .transform(CenterCrop(), createCornerTransform(cornersType))
        .placeholder(createPlaceholderDrawable(overFlowingContent.image.width, overFlowingContent.image.height, cornersType))
        .into(overFlowingImage)

    // Each bind replaces the previous listener, so clicks go only to the latest callback.
    overFlowingImage.setOnClickListener { view -> invokeClickCallback(onOverFlowingImageClick, view) }

    imageCaption.text = overFlowingContent.image.caption
    showImageCredit(imageCaption, imageCredit, overFlowingContent.image.credit)
  }

  /**
   * Deciding how the caption and the credit are shown is left entirely to the helper.
   */
  override fun showImageCredit(
      lblImageContentCaption: TextView?,
      lblImageContentCredit: TextView?,
      imageCreditString: String?
  ) = logger.showImageCredit(lblImageContentCaption, lblImageContentCredit, imageCreditString)

  override fun applyPlaceholder(placeholderProvider: PlaceholderProvider?, view: View) = logger.applyPlaceholder(placeholderProvider, view)

  override fun getCenterCropTransformation() = logger.getCenterCropTransformation()

  override fun getDefaultPlaceholder() = logger.getDefaultPlaceholder()

}
