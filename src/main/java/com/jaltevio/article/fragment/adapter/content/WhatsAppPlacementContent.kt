/*
 * Acts as a stateless placement row with a fixed id. Its Parcel form is one placeholder int,
 * written as 1 and discarded on read, so every restored instance is built new.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

class WhatsAppPlacementContent : Content(id = ID) {

    companion object {
        private const val ID: String = "whatsapp-placement"

        @Suppress("unused")
        @JvmField
        val CREATOR = WhatsAppPlacementContentCreator()
    }

    class WhatsAppPlacementContentCreator : Parcelable.Creator<WhatsAppPlacementContent> {

        override fun createFromParcel(source: Parcel): WhatsAppPlacementContent {
            // This read must stay paired with the writeInt in writeToParcel to keep the parcel
            // aligned.
            source.readInt()
            return WhatsAppPlacementContent()
        }

        override fun newArray(size: Int): Array<WhatsAppPlacementContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
