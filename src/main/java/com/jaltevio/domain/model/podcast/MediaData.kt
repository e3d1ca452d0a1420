package com.jaltevio.domain.model.podcast

import android.os.Parcel
import android.os.Parcelable

/** What the player is asked to play, handed to it in the play request's extras. */
sealed class MediaData : Parcelable {
    override fun describeContents() = 0

    data class Podcast(val episodeId: String) : MediaData() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(episodeId)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Podcast> {
                override fun createFromParcel(source: Parcel) = Podcast(source.readString().orEmpty())
                override fun newArray(size: Int) = arrayOfNulls<Podcast>(size)
            }
        }
    }
}
