/*
 * Describes what the player should play and parcels each kind by hand. Each subclass writes its
 * own fields and has its own CREATOR, so a reader must know the concrete class; MediaData itself
 * declares no CREATOR.
 */
package com.jaltevio.domain.model.podcast

import android.os.Parcel
import android.os.Parcelable

/** What the player is asked to play, handed to it in the play request's extras. */
sealed class MediaData : Parcelable {
    /** What the media is retrieved by: the podcast's or the article's id. */
    abstract val identifier: String

    override fun describeContents() = 0

    /**
     * An article read aloud; [ttsChannelUrl] is where the text-to-speech service has its audio's
     * metadata, known once the service has generated it.
     */
    data class TextToSpeech(val imageUrl: String, val articleId: String, val title: String, val author: String) : MediaData() {
        /**
         * Declared outside the constructor, so data-class equals, hashCode and copy ignore it, and
         * a copy starts with it empty again.
         */
        var ttsChannelUrl: String = ""

        override val identifier get() = articleId

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageUrl)
            dest.writeString(articleId)
            dest.writeString(title)
            dest.writeString(author)
            // Written last, after the four constructor strings, matching the CREATOR's read order.
            dest.writeString(ttsChannelUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TextToSpeech> {
                // Null strings come back as empty; ttsChannelUrl is set after construction because
                // the constructor does not take it.
                override fun createFromParcel(source: Parcel) = TextToSpeech(
                    source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(),
                ).apply { ttsChannelUrl = source.readString().orEmpty() }
                override fun newArray(size: Int) = arrayOfNulls<TextToSpeech>(size)
            }
        }
    }

    /** A podcast's episodes, the queue that an episode plays in. */
    data class Podcast(val podcastId: String) : MediaData() {
        override val identifier get() = podcastId

        /**
         * A Podcast parcel is just its id.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(podcastId)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Podcast> {
                override fun createFromParcel(source: Parcel) = Podcast(source.readString().orEmpty())
                override fun newArray(size: Int) = arrayOfNulls<Podcast>(size)
            }
        }
    }
}
