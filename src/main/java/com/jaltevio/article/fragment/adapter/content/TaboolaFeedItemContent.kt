/*
 * Represents one numbered feed item whose id is the fixed prefix plus itemId, so each item gets a
 * distinct id. Only itemId is parcelled, and the constructor rebuilds the id on read. Equality and
 * hashing use itemId alone.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

/**
 * For example, itemId 3 gives the id article-detail-taboola-feed-item-3.
 */
class TaboolaFeedItemContent(private val itemId: Int) : Content(id = ID + itemId.toString()) {

    companion object {
        private const val ID: String = "article-detail-taboola-feed-item-"

        @Suppress("unused")
        @JvmField
        val CREATOR = TaboolaFeedItemContentCreator()
    }

    class TaboolaFeedItemContentCreator : Parcelable.Creator<TaboolaFeedItemContent> {

        override fun createFromParcel(source: Parcel): TaboolaFeedItemContent {
            return TaboolaFeedItemContent(source.readInt())
        }

        override fun newArray(size: Int): Array<TaboolaFeedItemContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
    }

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaboolaFeedItemContent) return false

        if (itemId != other.itemId) return false

        return true
    }

    override fun hashCode(): Int {
        // Returning itemId directly gives equal items, which share an itemId, equal hashes.
        return itemId
    }

    override fun toString(): String {
        return "TaboolaFeedItemContent(itemId=$itemId)"
    }
}
