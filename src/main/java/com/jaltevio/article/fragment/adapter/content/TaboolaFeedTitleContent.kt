/*
 * Marks the heading row of a feed with a fixed id and no state. The Parcel holds one placeholder
 * int that the creator reads and discards, so every read yields a new, identical title row.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

class TaboolaFeedTitleContent : Content(id = ID) {

    companion object {
        private const val ID: String = "article-detail-taboola-feed-title"

        @Suppress("unused")
        @JvmField
        val CREATOR = TaboolaFeedTitleContentCreator()
    }

    class TaboolaFeedTitleContentCreator : Parcelable.Creator<TaboolaFeedTitleContent> {

        override fun createFromParcel(source: Parcel): TaboolaFeedTitleContent {
            // Skips the placeholder so the parcel position matches what was written.
            source.readInt()
            return TaboolaFeedTitleContent()
        }

        override fun newArray(size: Int): Array<TaboolaFeedTitleContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
