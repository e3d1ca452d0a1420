/*
 * Writes an OverFlowingContent into an Android Parcel and reads it back, as a saved screen state
 * would, then checks that the blocks come back equal, in order and with the type's fixed id.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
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
        // A paragraph and a factbox share one list, so the round trip must keep each block's own
        // type and position.
        val blocks = OverFlowingContent(
            paragraphs = listOf(ParagraphContent("paragraph", "The bridge reopens.", "c1"), FactboxContent("factbox", "Facts", "Built 1890", "c2")),
            overFlowParagraph = ParagraphContent("paragraph", "Traffic returns", "c3"),
            image = ImageContent("image", "c4"),
        )
        val parcel = Parcel.obtain()
        parcel.writeParcelable(blocks, 0)
        // Rewinds to the start, because reading from the write position would find no data.
        parcel.setDataPosition(0)

        val restored = parcel.readParcelable<OverFlowingContent>(javaClass.classLoader)!!

        assertEquals(blocks, restored)
        assertEquals(listOf("c1", "c2"), restored.paragraphs.map { it.id })
        assertEquals("overflowing-content", restored.id)
    }
}
