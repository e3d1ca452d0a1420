package com.jaltevio.domain.model

import android.os.Parcelable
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
) : Parcelable
