/*
 * Holds an article as the screens read it, and is Parcelable so it can pass between screens.
 * commentCount is the only var field. The read-only properties below give other names to existing
 * fields, so each pair always agrees. A few methods derive flags from mediaType, paywallStatus and
 * the sponsorship fields.
 */
package com.jaltevio.domain.model

import android.os.Parcelable
import app.speech.TextToSpeechState
import kotlinx.parcelize.Parcelize

/** An article as the screens, comments and analytics read it; contentPublishDate is in epoch milliseconds. */
@Parcelize
data class ArticleUi(
    val articleId: String,
    val publisherName: String,
    val analyticsType: String,
    val analyticsSubtype: String?,
    val canonicalUrl: String?,
    val shareUrl: String?,
    val heading: String?,
    val authors: List<Author>,
    val topic: String,
    val contentPublishDate: Long,
    val primaryTag: Tag?,
    val tags: List<Tag>,
    val commentsEnabled: Boolean,
    val paywallStatus: Boolean,
    val containsAffiliateLinks: Boolean,
    val imageUrl: String?,
    val isSaved: Boolean = false,
    val isPuzzle: Boolean = false,
    val requiresLogin: Boolean = false,
    val puzzleId: String? = null,
    val contentId: String? = null,
    /** Filled in from the comments service after the article is loaded, so it can change. */
    var commentCount: Int = 0,
    val leadText: String? = null,
    val articleStyle: String? = null,
    val teaserStyle: String? = null,
    val megaphone: String? = null,
    /** The lead media's kind: "video", "image" or "gallery". */
    val mediaType: String = "",
    val isSponsored: Boolean = false,
    val isAdvertorial: Boolean = false,
    val isRead: Boolean = false,
    /** Teaser labels that the stored articles do not carry; they keep these defaults. */
    val imageUrlFormat: String? = null,
    val isLive: Boolean = false,
    val isAdFeature: Boolean = false,
    val isOpinion: Boolean = false,
    val isBreaking: Boolean = false,
    val isExclusive: Boolean = false,
    val label: String? = null,
    val isLabelHidden: Boolean = false,
    val isSavingDisabled: Boolean = false,
    /** The article keeps its own look whatever the app's theme. */
    val hasFixedTheme: Boolean = false,
    /** Set when the article is part of an advertising feature. */
    val commercial: Commercial? = null,
    /** How far the article's read-aloud audio has got. */
    val textToSpeechState: TextToSpeechState = TextToSpeechState.Init,
) : Parcelable {
    /** The article pages name these fields so. */
    val id: String get() = articleId
    /**
     * url reads canonicalUrl, the same value as commentsId, so they are null together.
     */
    val url: String? get() = canonicalUrl
    /**
     * A missing heading reads as an empty title.
     */
    val title: String get() = heading.orEmpty()
    /** The comments service knows an article by its address. */
    val commentsId: String? get() = canonicalUrl
    val timestamp: Long get() = contentPublishDate
    val subType: String? get() = analyticsSubtype
    val contentType: String get() = mediaType
    val imageUrlTemplate: String? get() = imageUrlFormat
    val tag: Tag? get() = primaryTag
    val isAffiliate: Boolean get() = containsAffiliateLinks
    /**
     * True whenever commercial is set, even if its advertisingFeature is null.
     */
    val hasCommercial: Boolean get() = commercial != null
    /** The single author's job title, shown under the byline. */
    val jobTitle: String? get() = authors.singleOrNull()?.jobTitle

    /**
     * Returns paywallStatus unchanged.
     */
    fun isPaywalled(): Boolean = paywallStatus

    /**
     * An empty mediaType, the default, means there is no lead media.
     */
    fun hasLeadMedia(): Boolean = mediaType.isNotEmpty()

    /**
     * Ads are allowed only when the article is neither sponsored nor advertorial and has no
     * commercial.
     */
    fun hasAdvertising(): Boolean = !isSponsored && !isAdvertorial && commercial == null

    /**
     * empty() passes the leading fields by position, so their order must follow the constructor.
     * Everything else keeps its default: for example, empty().hasLeadMedia() is false and
     * hasAdvertising() is true.
     */
    companion object {
        /** No article: what a screen shows before it is told which. */
        fun empty(): ArticleUi = ArticleUi(
            "", "", "", null, null, null, null, emptyList(), "", 0L, null, emptyList(),
            commentsEnabled = false, paywallStatus = false, containsAffiliateLinks = false, imageUrl = null,
        )
    }
}
