/*
 * Rearranges an article's content list so that paragraphs after a tall image can run beside it. A
 * tall image opens a run, and each following paragraph is split into lines at the text column
 * width. Paragraphs that fit within the image's height are staged. The first paragraph that does
 * not fit is cut line by line, and the image, the staged paragraphs and the remainder are emitted
 * together as one OverFlowingContent, which ends the run. Any other content during a run, or the
 * end of the list, flushes the image and staged paragraphs back as ordinary items.
 */
package app.article.layout

import android.graphics.Paint
import com.jaltevio.article.fragment.OverflowingProcessor
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.ParagraphContent

class ContentOverflowLayout(private val verticalImageHelper: VerticalImageHelper) {

    /**
     * The sum mixes Int and Float, so it is compared as a float. For example, a height of 200 plus
     * 5 lines of 30, minus a letter spacing of 0.02, plus twice a margin of 16 gives 381.98, which
     * fits beside an image of height 400.
     */
    private fun wouldOverflow(
        imageHeight: Int,
        lineHeight: Int,
        currentHeight: Int,
        paragraphLines: Int
    ): Boolean {
        val updatedTotalHeight =
            currentHeight + (paragraphLines * lineHeight) - verticalImageHelper.bodyLetterSpacing + (2 * verticalImageHelper.paragraphVerticalMargin)
        return updatedTotalHeight > imageHeight
    }

    private fun verticalImageHeight(
        imageContent: ImageContent,
        overflowingProcessor: OverflowingProcessor,
        screenWidth: Int,
        imageCaptionPaint: Paint,
        imageCreditPaint: Paint
    ): Int {
        // Caption and credit wrap inside half the screen less a view margin on each side, so their
        // line counts, not only the image, set the block's height.
        val imageColumnWidthWithoutContentPadding = screenWidth / 2 - 2 * verticalImageHelper.viewMargin
        val captionLines = overflowingProcessor.splitLines(
            imageContent.caption,
            imageColumnWidthWithoutContentPadding,
            imageCaptionPaint
        ).size
        val creditLines = overflowingProcessor.splitLines(
            imageContent.credit,
            imageColumnWidthWithoutContentPadding,
            imageCreditPaint
        ).size
        val lineHeight = verticalImageHelper.calloutTextSize.toInt() + verticalImageHelper.calloutParagraphSpacing
        // Scales the image to half the screen width, keeping its aspect ratio, with integer maths.
        // A width of 1000 and a 600×900 image give 500 × 900 / 600 = 750.
        val imageHeight =
            (screenWidth / 2 * imageContent.height) / imageContent.width
        // With 2 caption lines, 1 credit line and a line height of 40, the block is 750 + 120 + 2
        // × viewMargin + paragraphVerticalMargin.
        return imageHeight + (captionLines + creditLines) * lineHeight + (2 * verticalImageHelper.viewMargin) + verticalImageHelper.paragraphVerticalMargin
    }

    /**
     * Paragraph text wraps at this narrower width, half the screen less three large margins, so it
     * differs from the caption width above.
     */
    private fun imageColumnWidth(screenWidth: Int): Int {
        return (screenWidth / 2) - 3 * verticalImageHelper.viewMarginLarge
    }


    fun layout(contents: List<Content>): List<Content> {
        val processedContents = mutableListOf<Content>()
        var currentOverflowingContent = OverFlowingContent()
        var stagedParagraphContents: MutableList<ParagraphContent> = mutableListOf()
        // listOf yields a List<Int>, so all four destructured variables are Int. imageHeight,
        // imageColumnWidth and currentHeight stay 0 until a tall image sets them.
        var (bodyLineHeight, imageHeight, imageColumnWidth, currentHeight) =
            listOf(verticalImageHelper.bodyLineHeight, 0, 0, 0)
        val bodyPaint = Paint().apply {
            textSize = verticalImageHelper.bodyTextSize
            typeface = verticalImageHelper.bodyTypeface
            letterSpacing = verticalImageHelper.bodyLetterSpacing
        }
        val imageCaptionPaint = Paint().apply {
            textSize = verticalImageHelper.calloutTextSize
            typeface = verticalImageHelper.calloutTypeface
        }
        val imageCreditPaint = Paint().apply {
            textSize = verticalImageHelper.calloutTextSize
            typeface = verticalImageHelper.captionTypeface
        }
        // True from the moment a tall image is taken until its run ends by overflow or by a flush.
        // The three helper checks below branch on it.
        var isVerticalImageInProgressAndHasOverflowingContent = false
        val overFlowingProcessor = OverflowingProcessor()

        // A tall image that arrives during a run fails isTallImage and so reaches the flush
        // branch. The earlier run is flushed, and the new image is added as plain content without
        // opening a run.
        for (content in contents) {
            if (isTallImage(isVerticalImageInProgressAndHasOverflowingContent, content)) {
                currentOverflowingContent.image = (content as ImageContent).copy()
                // Both widths are computed from the screen width less the left content margin
                // taken twice.
                imageColumnWidth =
                    imageColumnWidth(verticalImageHelper.screenWidth - verticalImageHelper.contentMarginLeft * 2)
                imageHeight = verticalImageHeight(
                    imageContent = currentOverflowingContent.image!!,
                    overflowingProcessor = overFlowingProcessor,
                    screenWidth = verticalImageHelper.screenWidth - verticalImageHelper.contentMarginLeft * 2,
                    imageCaptionPaint = imageCaptionPaint,
                    imageCreditPaint = imageCreditPaint
                )
                isVerticalImageInProgressAndHasOverflowingContent = true

            } else if (isParagraphInVerticalRun(
                    isVerticalImageInProgressAndHasOverflowingContent,
                    content
                )
            ) {
                val imageContentCopy = (content as ParagraphContent).copy()
                val lines =
                    overFlowingProcessor.splitLines(imageContentCopy.text, imageColumnWidth, bodyPaint)

                if (wouldOverflow(
                        imageHeight = imageHeight,
                        lineHeight = bodyLineHeight,
                        currentHeight = currentHeight,
                        paragraphLines = lines.size
                    )
                ) {
                    // First: lines that still fit beside the image, second: lines that flow below it
                    var overflowingTextPair = StringBuilder() to StringBuilder()
                    // Because the height grows with the index, once one line falls below the
                    // image, every later line does too. The threshold here is imageHeight +
                    // viewMargin, which is looser than wouldOverflow. For example, with
                    // currentHeight 300, image height 400, margin 16 and three lines of 30,
                    // wouldOverflow is true, yet all three lines (330, 360, 390) land in the first
                    // part and the overflow text stays empty.
                    for (line in lines.withIndex()) {
                        val updatedAccumulatedHeight =
                            currentHeight + (line.index + 1) * bodyLineHeight - verticalImageHelper.bodyLetterSpacing

                        if ((updatedAccumulatedHeight > (imageHeight + verticalImageHelper.viewMargin))) {
                            // Each line is appended after a space, so both texts begin with a
                            // space.
                            overflowingTextPair.second.append(" " + line.value)
                        } else {
                            overflowingTextPair.first.append(" " + line.value)
                        }

                        overflowingTextPair =
                            overflowingTextPair.first to overflowingTextPair.second
                    }

                    val paragraphWithFillableText =
                        ParagraphContent(content.type, overflowingTextPair.first.toString())
                    // A part with nothing beside the image is not staged, while the overflow
                    // paragraph is kept even when its text is empty.
                    if (overflowingTextPair.first.isNotEmpty()) {
                        stagedParagraphContents.add(paragraphWithFillableText)
                    }

                    val paragraphWithOverflowingText = ParagraphContent(
                        content.type, overflowingTextPair.second.toString()
                    )

                    // A fresh list is assigned below rather than clearing this one, so the emitted
                    // OverFlowingContent keeps its paragraphs.
                    currentOverflowingContent.paragraphs = stagedParagraphContents
                    currentOverflowingContent.overFlowParagraph = paragraphWithOverflowingText

                    processedContents.add(currentOverflowingContent)

                    currentOverflowingContent = OverFlowingContent()
                    stagedParagraphContents = mutableListOf()
                    isVerticalImageInProgressAndHasOverflowingContent = false
                    // imageHeight and imageColumnWidth are not reset here, and the next tall image
                    // recomputes them before they are read.
                    currentHeight = 0
                } else {
                    stagedParagraphContents.add(imageContentCopy)
                    // A paragraph that fits adds its line heights plus both vertical margins to
                    // the running height, without subtracting the letter spacing as the check
                    // does.
                    currentHeight += lines.size * bodyLineHeight + 2 * verticalImageHelper.paragraphVerticalMargin
                }
            } else if (shouldFlushOverflow(
                    isVerticalImageInProgressAndHasOverflowingContent,
                    content
                )
            ) {
                // image is non-null whenever the run flag is set, because the flag is raised only
                // after the image is stored. The run is emitted as separate items and its
                // OverFlowingContent is dropped.
                processedContents.add(currentOverflowingContent.image!!)
                processedContents.addAll(stagedParagraphContents)

                currentOverflowingContent = OverFlowingContent()
                processedContents.add(content)
                stagedParagraphContents = mutableListOf()

                isVerticalImageInProgressAndHasOverflowingContent = false
                imageHeight = 0
                imageColumnWidth = 0
                currentHeight = 0
                bodyLineHeight = verticalImageHelper.bodyLineHeight
            } else {
                processedContents.add(content)
            }
        }
        // A run still open at the end is flushed only when its image url is not empty. Otherwise
        // the image and its staged paragraphs are left out of the result.
        currentOverflowingContent.image?.let {
            if (it.url.isNotEmpty()) {
                processedContents.add(it)
                processedContents.addAll(stagedParagraphContents)
            }
        }

        return processedContents
    }

    private fun shouldFlushOverflow(
        isProcessingVerticalImage: Boolean,
        content: Content
    ) = isProcessingVerticalImage && content !is ParagraphContent

    /**
     * Only strictly portrait images open a run, so a square image is added as plain content.
     */
    private fun isTallImage(
        isProcessingVerticalImage: Boolean,
        content: Content
    ) = !isProcessingVerticalImage && content is ImageContent && content.height > content.width

    private fun isParagraphInVerticalRun(
        isProcessingVerticalImage: Boolean,
        content: Content
    ) = isProcessingVerticalImage && content is ParagraphContent
}
