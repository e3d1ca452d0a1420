package com.jaltevio.domain.model.podcast

import android.os.Parcel
import android.os.Parcelable

/** What the player is asked to play, handed to it in the play request's extras. */
sealed class MediaData : Parcelable {
    override fun describeContents() = 0

    /** An article read aloud. */
    data class TextToSpeech(val imageUrl: String, val articleId: String, val title: String, val author: String) : MediaData() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageUrl)
            dest.writeString(articleId)
            dest.writeString(title)
            dest.writeString(author)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TextToSpeech> {
                override fun createFromParcel(source: Parcel) = TextToSpeech(
                    source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(),
                )
                override fun newArray(size: Int) = arrayOfNulls<TextToSpeech>(size)
            }
        }
    }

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
