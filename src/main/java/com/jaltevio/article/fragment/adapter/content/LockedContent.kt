/*
 * Models a locked-article row whose only state is a LockedType, and passes that type through an
 * Android Parcel as its enum name. Every instance shares one fixed id, so instances differ only by
 * type, which equals and hashCode both use.
 */
package com.jaltevio.article.fragment.adapter.content

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.content.Content

class LockedContent(val type: LockedType) : Content(id = ID) {

    enum class LockedType {
        NONE,
        PAYWALL,
        PREMIUM_ARTICLE
    }

    companion object {
        /**
         * Every type shares this id, so the id alone does not tell the types apart.
         */
        private const val ID: String = "article-detail-locked"

        @Suppress("unused")
        @JvmField
        val CREATOR = LockedContentCreator()
    }

    class LockedContentCreator : Parcelable.Creator<LockedContent> {

        override fun createFromParcel(source: Parcel): LockedContent {
            // valueOf throws on a name that is not in LockedType, and the !! throws if a null
            // string was read.
            return LockedContent(LockedType.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<LockedContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LockedContent) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "LockedContent(type=$type)"
    }
}
