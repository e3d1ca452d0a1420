/*
 * Declares the pixel measurements, text sizes and typefaces that ContentOverflowLayout reads, so
 * its layout maths takes values from whichever implementation is passed in.
 */
package app.article.layout

import android.graphics.Typeface

interface VerticalImageHelper {
        val viewMargin: Int
        val paragraphVerticalMargin: Int
        val calloutParagraphSpacing: Int
        val viewMarginLarge: Int
        val bodyLineHeight: Int
        val bodyLetterSpacing: Float
        val bodyTextSize: Float
        val contentMarginLeft: Int
        val screenWidth: Int
        val bodyTypeface: Typeface
        val calloutTextSize: Float
        val calloutTypeface: Typeface
        val captionTypeface: Typeface
    }
