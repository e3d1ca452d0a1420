/*
 * Bundles an article, an optional topic and video content into one value that can travel through
 * Android parcels. Equality, hashing and toString cover all three fields. writeToParcel and the
 * creator must agree on field order: article, topic, content.
 */
package com.jaltevio.video.util

import android.os.Parcel
import android.os.Parcelable

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.content.VideoContent

class VideoInput(
    val articleUi: ArticleUi,
    private val topic: Topic?,
    val content: VideoContent
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInput) return false

        if (articleUi != other.articleUi) return false
        if (topic != other.topic) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = articleUi.hashCode()
        // A null topic contributes 0, so two inputs that both lack a topic still hash alike, as
        // equals requires.
        result = 31 * result + (topic?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoInput(articleUi=$articleUi, topic=$topic, content=$content)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(articleUi, flags)
        dest.writeParcelable(topic, flags)
        dest.writeParcelable(content, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInput> = VideoInputCreator()
    }

    class VideoInputCreator : Parcelable.Creator<VideoInput> {

        /**
         * Reads the fields in the order writeToParcel wrote them. The article and content are
         * asserted non-null, so a parcel without them throws, while the topic may come back null.
         */
        override fun createFromParcel(parcel: Parcel): VideoInput {
            return VideoInput(
                parcel.readParcelable(VideoInput::class.java.classLoader)!!,
                parcel.readParcelable(VideoInput::class.java.classLoader),
                parcel.readParcelable(VideoInput::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VideoInput?> = arrayOfNulls(size)
    }
}
