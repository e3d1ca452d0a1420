/*
 * Checks two parts of article body rendering: that OverFlowingContent, the group of blocks laid
 * beside an image, survives a Parcel round trip equal and with a fixed id, and that
 * ParagraphContentTypeView turns HTML list items into bullet spans in the view's text colour.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.text.Spanned
import android.text.style.BulletSpan
import androidx.test.core.app.ApplicationProvider
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.content.FactboxContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.ParagraphContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverFlowingContentTest {

    @Test
    fun theBlocksBesideAnImageComeBackWholeFromTheScreensSavedState() {
        // A paragraph and a factbox are mixed so that equality after restoring also covers each
        // block keeping its own kind.
        val blocks = OverFlowingContent(
            paragraphs = listOf(ParagraphContent("paragraph", "The bridge reopens.", "c1"), FactboxContent("factbox", "Facts", "Built 1890", "c2")),
            overFlowParagraph = ParagraphContent("paragraph", "Traffic returns", "c3"),
            image = ImageContent("image", "c4"),
        )
        val parcel = Parcel.obtain()
        parcel.writeParcelable(blocks, 0)
        // Rewinds so that readParcelable starts at the object just written.
        parcel.setDataPosition(0)

        val restored = parcel.readParcelable<OverFlowingContent>(javaClass.classLoader)!!

        assertEquals(blocks, restored)
        assertEquals(listOf("c1", "c2"), restored.paragraphs.map { it.id })
        // The group's id is the constant overflowing-content, not the id of any of its blocks.
        assertEquals("overflowing-content", restored.id)
    }

    @Test
    fun aParagraphsListItemsHaveBulletsInTheTextsColour() {
        val paragraph = ParagraphContentTypeView(ApplicationProvider.getApplicationContext())

        paragraph.setParagraphText("<ul><li>Lanes reopen</li><li>Tolls stay</li></ul>")

        val bullets = (paragraph.text as Spanned).getSpans(0, paragraph.text.length, BulletSpan::class.java)
        // One span per li, so two here, each coloured with currentTextColor.
        assertEquals(listOf(paragraph.currentTextColor, paragraph.currentTextColor), bullets.map { it.color })
    }
}
