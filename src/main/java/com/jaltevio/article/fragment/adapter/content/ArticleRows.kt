package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.content.Content
import kotlinx.parcelize.Parcelize

// The rows that the article page adds around the article's own blocks.

/** The save, share, listen and comments buttons under the article's head. */
@Parcelize
class ActionBarContent : Content(id = "article-detail-action-bar")

/** The save and share buttons at the article's end. */
@Parcelize
class BottomActionBarContent : Content(id = "article-detail-bottom-action-bar")

/** The gap that ends the page. */
@Parcelize
class BottomSpacingContent : Content(id = "article-detail-bottom-spacing")

/** The gap after the article's last paragraph. */
@Parcelize
class LastParagraphSpacingContent : Content(id = "article-detail-last-paragraph-spacing")

/** The article's comment count, which opens its comments. */
@Parcelize
class CommentCountContent : Content(id = "article-detail-comment-count")

/** The credit of the article's lead image. */
@Parcelize
class ImageCreditContent(val credit: String) : Content(id = "article-detail-image-credit")

/** A row shown while the article's content loads. */
@Parcelize
class LoadingContent : Content(id = "article-detail-loading")

/** An advert slot in the article's body; [slot] numbers the slots from the top. */
@Parcelize
class ContentMpuAdvert(val slot: Int) : Content(id = "article-detail-mpu-$slot")

/** The advert slot after the article's end. */
@Parcelize
class ContentExtraMpuAdvert : Content(id = "article-detail-extra-mpu")

/** A banner advert slot. */
@Parcelize
class ContentBannerAdvert : Content(id = "article-detail-banner")

/** The video advert slot (Teads). */
@Parcelize
class ContentTeadsAdvert : Content(id = "article-detail-teads")
