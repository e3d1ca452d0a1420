/*
 * Stands as a stateless placement row with a fixed id. It is parcelled as a single placeholder int
 * that the creator reads and ignores before building a new instance.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

class PrimaryTagPlacementContent : Content(id = ID) {

    companion object {
        private const val ID: String = "primary-tag-placement"

        @Suppress("unused")
        @JvmField
        val CREATOR = PrimaryTagPlacementContentCreator()
    }

    class PrimaryTagPlacementContentCreator : Parcelable.Creator<PrimaryTagPlacementContent> {

        override fun createFromParcel(source: Parcel): PrimaryTagPlacementContent {
            // Reads the placeholder so this object consumes exactly what writeToParcel wrote.
            source.readInt()
            return PrimaryTagPlacementContent()
        }

        override fun newArray(size: Int): Array<PrimaryTagPlacementContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value is ignored on read; only the int slot matters.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
