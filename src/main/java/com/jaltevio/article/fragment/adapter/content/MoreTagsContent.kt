/*
 * Defines a stateless marker row with a fixed id for more tags in an article's detail list. It is
 * parcelled as one placeholder int that the creator reads back and discards.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

class MoreTagsContent : Content(id = ID) {

    companion object {
        private const val ID: String = "article-detail-more-tags"
        @Suppress("unused")
        @JvmField
        val CREATOR = MoreTagsContentCreator()
    }

    class MoreTagsContentCreator : Parcelable.Creator<MoreTagsContent> {

        override fun createFromParcel(source: Parcel): MoreTagsContent {
            // Consumes the int written by writeToParcel so the parcel position stays in step.
            source.readInt()
            return MoreTagsContent()
        }

        override fun newArray(size: Int): Array<MoreTagsContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
