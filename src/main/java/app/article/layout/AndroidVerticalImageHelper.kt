/*
 * Supplies the measurements and typefaces that the vertical-image text layout needs, reading each
 * one from the resources of the given context. Every property is a getter, so each read resolves
 * the resource again or loads the font again; no value is cached here.
 */
package app.article.layout

import resources.DimenResources
import designsystem.StyleResources
import android.content.Context
import android.util.TypedValue
import screen.ScreenBounds
import viewutils.FontLoader

class AndroidVerticalImageHelper(private val context: Context): VerticalImageHelper {
    /**
     * Uses the right coordinate of the bounds from ScreenBounds.get as the width, which matches
     * the width only when the left edge is zero.
     */
    override val screenWidth get() = ScreenBounds.get(context).right
    override val captionTypeface get() = FontLoader.load(context, StyleResources.Text_TypographyCalloutItalic)
    override val viewMargin get() = context.resources.getDimensionPixelSize(DimenResources.viewMargin)
    override val paragraphVerticalMargin get() = context.resources.getDimensionPixelSize(DimenResources.paragraphVerticalMargin)
    override val calloutParagraphSpacing get() = context.resources.getDimensionPixelSize(DimenResources.calloutRegularParagraphSpacing)
    override val viewMarginLarge get() = context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
    override val calloutTypeface get() = FontLoader.load(context, StyleResources.Text_TypographyCalloutRegular)
    /**
     * Text sizes arrive as whole pixels from getDimensionPixelSize and are turned into floats only
     * because Paint.textSize takes a float.
     */
    override val bodyTextSize get() = context.resources.getDimensionPixelSize(DimenResources.bodyRegularSize).toFloat()
    override val calloutTextSize get() = context.resources.getDimensionPixelSize(DimenResources.calloutRegularSize).toFloat()
    override val bodyTypeface get() = FontLoader.load(context, StyleResources.Text_TypographyBodyRegular)
    override val bodyLineHeight get() = context.resources.getDimensionPixelSize(DimenResources.bodyRegularLineHeight)
    override val contentMarginLeft get() = context.resources.getDimensionPixelSize(DimenResources.article_detail_content_margin_left)
    /**
     * Reads the resource as a plain float with references resolved, not as a dimension, so the
     * value is not converted to pixels.
     */
    override val bodyLetterSpacing get() =
        TypedValue().apply { context.resources.getValue(DimenResources.bodyRegularLetterSpacing, this, true) }.float
}
