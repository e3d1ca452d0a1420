/*
 * Defines the blocks an article's body is made of, all subclasses of the abstract, Parcelable
 * Content keyed by id. Each block is a @Parcelize data class, so generated code parcels its
 * constructor properties. Each block overrides id and passes it up to Content. Most ids default to
 * empty, so blocks built without one share the same id.
 */
package com.jaltevio.domain.model.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One block of an article's body, told apart in the article's list by [id]. The article screen's
 * own blocks (placements, locked notice, …) extend it too, and all are kept in the screen's state as
 * parcels.
 */
abstract class Content(open val id: String) : Parcelable

/** A block the news API gave; [type] is the kind it named. */
@Parcelize
data class ParagraphContent(val type: String, val text: String, override val id: String = "") : Content(id)

/** An image: where it is, and its caption and credit. */
@Parcelize
data class ImageContent(
    val type: String,
    override val id: String = "",
    val url: String = "",
    val caption: String = "",
    val credit: String = "",
    val width: Int = 0,
    val height: Int = 0,
) : Content(id)

/**
 * A gallery parcels its images with it, and the photo screen takes them from its content argument.
 */
@Parcelize
data class GalleryContent(val type: String, val title: String?, val images: List<ImageContent>, override val id: String = "") : Content(id)

@Parcelize
data class FactboxContent(
    /** The kind of its sponsorship (PARTNERSHIP, AFFILIATE, SPONSORED, ASSOCIATION, STANDARD), empty when none. */
    val type: String,
    val title: String?,
    val body: String?,
    override val id: String = "",
    val leadMedia: ImageContent? = null,
    /** "true" when the box is commercial. */
    val sponsorFlag: String = "",
    /** The sponsor's name and link. */
    val name: String = "",
    val url: String = "",
    val hasAffiliate: Boolean = false,
) : Content(id)

@Parcelize
data class EmbeddedContent(val type: String, val url: String, val title: String?, val label: String?, override val id: String = "") : Content(id)

/** An Instagram post: its [id] is the post's. */
@Parcelize
data class InstagramContent(val type: String, override val id: String, val html: String) : Content(id)

@Parcelize
data class LiveEventContent(val type: String, val url: String, override val id: String = "") : Content(id)

/**
 * leadMedia may be any Content, so the generated parcel code writes it with its concrete class and
 * reads it back as that class.
 */
@Parcelize
data class VideoContent(
    val type: String,
    val leadMedia: Content?,
    override val id: String = "",
    val duration: Int = 0,
    /** Which player the video is for: "jwplayer" or "youtube". */
    val subType: String = "",
    /** The video's id on that player. */
    val mediaId: String = "",
    val title: String = "",
) : Content(id) {
    /**
     * Returns duration unchanged; no unit conversion happens here.
     */
    fun durationInSeconds(): Int = duration

    /** The video's id on its player, which the player's content URL takes. */
    fun jwContentId(): String = mediaId

    /**
     * Gives the same mediaId as jwContentId, whatever subType says.
     */
    fun hostMediaId(): String = mediaId

    /** The video's own address; none is stored, so the player's content URL stands for it. */
    fun contentUrl(): String = ""
}
