/*
 * A paragraph text view whose constructor fixes padding, typography, line spacing and colours
 * once. setParagraphText then sets the text size and passes the string to ParagraphFormatter,
 * together with bullet metrics and the current text colour.
 */
package com.jaltevio.article.fragment.paragraph

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import article.R
import com.google.android.material.textview.MaterialTextView
import designsystem.ColorResources
import resources.DimenResources
import designsystem.StyleResources
import formatting.ParagraphFormatter
import util.readDimension

class ParagraphContentTypeView(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialTextView(context, attrs) {

    init {
        resources.getDimensionPixelSize(DimenResources.viewMarginLarge).let { margin ->
            val verticalMargin = resources.getDimensionPixelSize(DimenResources.paragraphVerticalMargin)
            // The same large margin is used on both horizontal sides. Relative padding puts it at
            // start and end, so the sides swap in right-to-left layouts.
            setPaddingRelative(margin, verticalMargin, margin, verticalMargin)
        }
        TextViewCompat.setTextAppearance(this, StyleResources.Text_TypographyBodyRegular)
        // Adds the dimension, in pixels, as extra space between lines; the 1.0 multiplier leaves
        // the base line height unchanged.
        setLineSpacing(
            resources.getDimensionPixelSize(DimenResources.bodyRegularParagraphSpacing).toFloat(),
            1.0f
        )
        setTextColor(ContextCompat.getColor(context, ColorResources.ContentLayer_Foreground))
        setLinkTextColor(ContextCompat.getColor(context, ColorResources.ContentLayer_HighlightedForeground))
    }

    fun setParagraphText(text: String?) {
        // A null argument leaves whatever text is already shown untouched.
        text?.let { textToBeFormatted ->

            val bulletTextSize = resources.readDimension(R.dimen.article_detail_paragraph_bullet_size).toInt()
            val bulletGapWidth = resources.getDimensionPixelSize(DimenResources.viewMargin)

            // This runs after the text appearance applied in init, so this size replaces any size
            // that style set.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, resources.readDimension(DimenResources.bodyRegularSize))
            // currentTextColor is the foreground colour set in init unless it has changed since,
            // so the bullet colour passed to the formatter follows the text colour.
            setText(ParagraphFormatter.format(textToBeFormatted, bulletTextSize, bulletGapWidth, currentTextColor))
        }
    }
}
