/*
 * Gives each paywall feature a stable string key and lets the enum travel in a Parcel. Only the
 * constant's name is written, and valueOf reads it back, so the key plays no part in parcelling.
 */
package com.jaltevio.domain.util

import android.os.Parcel
import android.os.Parcelable

/**
 * When a user tries to interact with a feature and gets a paywall, this identifies
 * which feature they were trying to access.
 */

enum class SubscriptionTrigger(val key: String) : Parcelable {
    NOT_SET("not_set"),

    NEWS_DIGEST("news_digest"),

    EXCLUSIVE_OFFERS ("exclusive_offer"),

    TEXT_2_SPEECH("text_to_speech"),

    AD_FREE("ad_free"),

    MEN_EDIT("men_edit"),

    CROSSWORDS("crosswords"),

    UNLIMITED_ARTICLES("unlimited_articles"),

    SETTINGS("settings"),

    PREMIUM("premium"),

    SOFT_NAGS("soft_nags"),

    IN_FEED_PLACEMENT ("in_feed_placement");

    override fun describeContents(): Int {
        return 0
    }

    class SubscriptionTriggerCreator : Parcelable.Creator<SubscriptionTrigger> {
        /**
         * readString()!! throws if the parcel holds null, and valueOf throws
         * IllegalArgumentException for any name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<SubscriptionTrigger?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This writes name rather than key, so renaming a constant breaks reading parcels written
        // under the old name.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionTrigger> = SubscriptionTriggerCreator()
    }
}
