/*
 * Describes a topic the app shows. It is both Serializable and Parcelable, so it can travel by
 * either mechanism. Fields that a kind of topic does not use keep their defaults, and isFollowed
 * simply reads followed.
 */
package com.jaltevio.domain.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A topic the app shows: a section of the configuration, or the premium tab. The two kinds fill
 * different fields; the rest keep their defaults.
 */
@Parcelize
data class Topic(
    val id: String,
    val key: String = "",
    val type: Type,
    val name: String,
    val title: String = "",
    val stream: String = "",
    val slug: String? = null,
    val ads: Ads = Ads(),
    val imageUrl: String? = null,
    val brand: String = "",
    val omu: Boolean = false,
    val orderIndex: Long = -1,
    val aspectRatio: String = "",
    val eTag: String? = null,
    val followed: Boolean = false,
) : Serializable, Parcelable {

    /** Whether the reader follows this topic, in My News. */
    fun isFollowed(): Boolean = followed

    enum class Type { Article, PremiumTab }

    /**
     * The topic's ad slot ids, all null by default. Ads is Serializable too, so Topic's serialized
     * form can include it.
     */
    data class Ads(
        val unit: String? = null,
        val position: String? = null,
        val adId: String? = null,
        val videoAdId: String? = null,
    ) : Serializable
}
