/*
 * Holds the signed-in account and writes it to a parcel by hand, field by field; UserInfoCreator
 * reads the same fields back in the same order through the static CREATOR.
 */
package com.jaltevio.domain.model.auth

import android.os.Parcel
import android.os.Parcelable

/**
 * The signed-in user's account as the sign-in service describes it; parcelable, so sign-in results
 * can travel between fragments in a result bundle.
 */
data class UserInfo(
    val userId: String,
    val email: String,
    val imageUrl: String?,
    val providerIds: List<String>,
    val isVerified: Boolean,
    val isDeleted: Boolean,
    val firstName: String = "",
    val lastName: String = "",
) : Parcelable {
    /** The name the reader goes by in comments; empty until their profile has one. */
    val displayName: String get() = "$firstName $lastName".trim()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(email)
        dest.writeString(imageUrl)
        dest.writeStringList(providerIds)
        // Booleans go as 1 or 0; the creator treats only 1 as true.
        dest.writeInt(if (isVerified) 1 else 0)
        dest.writeInt(if (isDeleted) 1 else 0)
        // Names are written last, and null names read back as empty, matching their defaults.
        dest.writeString(firstName)
        dest.writeString(lastName)
    }

    class UserInfoCreator : Parcelable.Creator<UserInfo> {
        /**
         * userId, email and the provider list must not be null in the parcel, or the !! throws;
         * imageUrl may be null.
         */
        override fun createFromParcel(parcel: Parcel) = UserInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()
    }
}
