/*
 * Groups a list of contents with one extra paragraph and an image under a fixed id, and flattens
 * them into a Parcel and back. writeToParcel writes a count, then each list item, then the
 * paragraph, then the image. The creator reads in that exact order, so the two must change
 * together. Equality and hashing cover all three fields.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.ParagraphContent

class OverFlowingContent(
    var paragraphs: List<Content> = emptyList(),
    var overFlowParagraph: ParagraphContent = ParagraphContent("", ""),
    var image: ImageContent = ImageContent("")
) : Content(id = ID) {

    companion object {
        private const val ID: String = "overflowing-content"

        @Suppress("unused")
        @JvmField
        val CREATOR = OverFlowingContentCreator()
    }

    class OverFlowingContentCreator : Parcelable.Creator<OverFlowingContent> {

        override fun createFromParcel(source: Parcel): OverFlowingContent {
            // The count comes first so the loop knows how many items follow; two items give int 2,
            // then two parcelables.
            val contentsCount = source.readInt()
            val contents = ArrayList<Content>(contentsCount)

            for (i in 0 until contentsCount) {
                // The class loader lets the parcel find the concrete Content subclass, and the !!
                // throws if a null was read.
                contents += source.readParcelable<Content>(OverFlowingContent::class.java.classLoader)!!
            }

            val overFlowParagraph = source.readParcelable<ParagraphContent>(OverFlowingContent::class.java.classLoader)!!
            val image = source.readParcelable<ImageContent>(OverFlowingContent::class.java.classLoader)!!

            return OverFlowingContent(
                paragraphs = contents,
                overFlowParagraph = overFlowParagraph,
                image = image
            )
        }

        override fun newArray(size: Int): Array<OverFlowingContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is written before the items so the creator can size its list and stop after that
        // many reads.
        dest.writeInt(paragraphs.size)

        paragraphs.forEach {
            dest.writeParcelable(it, flags)
        }

        dest.writeParcelable(overFlowParagraph, flags)
        dest.writeParcelable(image, flags)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverFlowingContent) return false

        if (paragraphs != other.paragraphs) return false
        if (overFlowParagraph != other.overFlowParagraph) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paragraphs.hashCode()
        // The multiplier of 31 mixes in each field in order, covering the same three fields that
        // equals compares.
        result = 31 * result + overFlowParagraph.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverFlowingContent(paragraphs=$paragraphs, overFlowParagraph=$overFlowParagraph, image=$image)"
    }
}
