/*
 * Marks a web-content row in the detail list with a fixed id and no fields, parcelled as a single
 * placeholder int.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

class WebContent : Content(id = ID) {

    companion object {
        private const val ID: String = "article-detail-web-content"

        @Suppress("unused")
        @JvmField
        val CREATOR = WebContentCreator()
    }

    class WebContentCreator : Parcelable.Creator<WebContent> {

        override fun createFromParcel(source: Parcel): WebContent {
            // Consumes the placeholder int from writeToParcel; without this read, any data that
            // follows would be shifted.
            source.readInt()
            return WebContent()
        }

        override fun newArray(size: Int): Array<WebContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
