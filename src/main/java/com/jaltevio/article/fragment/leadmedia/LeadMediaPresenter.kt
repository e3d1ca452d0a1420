/*
 * Pushes one article's lead block onto a LeadMediaView. bind runs a fixed series of steps, each of
 * which reads ArticleUi and calls show, hide or set methods on the view, and hands authors and
 * timestamp to AuthorTimestampController. The presenter keeps no state; refreshTimestamp and
 * cancelAuthors only forward to the controller. The video-duration and megaphone steps only ever
 * show, so what they leave on screen depends on the view's earlier state.
 */
package com.jaltevio.article.fragment.leadmedia

import designsystem.ColorResources
import android.content.Context
import com.jaltevio.article.fragment.adapter.content.LeadContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.VideoContent
import viewutils.ThemeUtils
import com.solrodor.news.R
import app.content.ContentType
import images.ImageRatioResolver

class LeadMediaPresenter(
    private val context: Context,
    private val view: LeadMediaView,
    private val authorTimestampController: AuthorTimestampController,
    private val imageRatioResolver: ImageRatioResolver
) {

    private fun bindAdFeature(articleUi: ArticleUi) {
        if (articleUi.hasCommercial) {
            view.showAdFeature(articleUi.commercial?.advertisingFeature)
        } else {
            view.hideAdFeature()
        }
    }

    private fun bindAffiliate(articleUi: ArticleUi) {
        if (articleUi.isAffiliate) {
            view.showAffiliate()
        } else {
            view.hideAffiliate()
        }
    }

    /**
     * Precedence is live, then opinion, then the article's own subtype. That subtype is
     * capitalized, so "analysis" becomes "Analysis", and it is hidden when it is empty or the
     * article is commercial.
     */
    private fun bindSubType(articleUi: ArticleUi) {
        if (articleUi.isLive) {
            view.showLiveSubType()
        } else if (articleUi.isOpinion) {
            view.setSubTypeText(context.getString(R.string.article_lead_media_opinion_subtype))
        } else {
            val subType = articleUi.subType
            if (subType.isNullOrEmpty() || articleUi.hasCommercial) {
                view.hideLiveSubType()
            } else {
                val formattedSubType = subType.substring(0, 1).uppercase() + subType.substring(1)
                view.setSubTypeText(formattedSubType)
            }
        }
    }

    /**
     * Duration is shown only when the content type is exactly "video", the content is a
     * VideoContent and the duration is above 1. Otherwise the view is not touched.
     */
    private fun bindVideoDuration(articleUi: ArticleUi, content: LeadContent) {
        val contentTypeName = articleUi.contentType
        val contentImpl = content.content
        if (contentTypeName == "video" && contentImpl is VideoContent) {
            if (contentImpl.duration > 1) {
                view.showVideoDuration(contentImpl.duration)
            }
        }
    }

    private fun bindHeading(articleUi: ArticleUi) {
        view.setHeadingText(articleUi.heading.orEmpty())
    }

    /**
     * An empty or null URL still goes to showPlaceholderImage, so the view receives that value.
     */
    private fun bindMainImage(articleUi: ArticleUi) {
        val imageUrlTemplate: String? = buildMainImageUrl(articleUi)
        if (imageUrlTemplate.isNullOrEmpty()) {
            view.showPlaceholderImage(imageUrlTemplate)
        } else {
            view.showMainImage(imageUrlTemplate)
        }
    }

    /**
     * For video this only enables the image click; hideVideoIcon is called only for types that are
     * neither gallery nor video.
     */
    private fun bindContentIcon(articleUi: ArticleUi) {
        val contentType = articleUi.contentType
        if (ContentType.PHOTO_GALLERY.matches(contentType)) {
            view.showGalleryIcon()
        } else if (ContentType.VIDEO.matches(contentType)) {
            view.enableMainImageClick()
        } else {
            view.hideVideoIcon()
        }
    }

    private fun bindLeadText(articleUi: ArticleUi) {
        val leadText = articleUi.leadText
        if (leadText.isNullOrEmpty()) {
            view.hideLeadText()
        } else {
            view.setLeadText(leadText)
        }
    }

    private fun bindMegaphone(articleUi: ArticleUi) {
        val megaphone = articleUi.megaphone
        if (megaphone != null) {
            val bgColor = ThemeUtils.getColor(context, ColorResources.SecondaryLayer_Fill)
            view.showMegaphone(megaphone, bgColor)
        }
    }

    /**
     * With no tags at all, a non-clickable "News" tag is shown. Otherwise the single tag wins over
     * the list, and it is non-clickable only when that single tag has id -1.
     */
    private fun bindTag(articleUi: ArticleUi) {
        val tag = articleUi.tag
        val tags = articleUi.tags
        if (tags.isEmpty() && tag == null) {
            view.showTag("News", false)
        } else {
            val actualTag = tag ?: tags[0]
            view.showTag(actualTag.name, !(tag != null && tag.id == -1))
        }
    }

    /**
     * A non-empty template is filled by String.format with the resolved ratio value; otherwise the
     * plain imageUrl is used, which may be null.
     */
    private fun buildMainImageUrl(articleUi: ArticleUi): String? {
        val imageUrlTemplate = articleUi.imageUrlTemplate
        return if (!imageUrlTemplate.isNullOrEmpty()) {
            String.format(imageUrlTemplate, imageRatioResolver.resolveRatio().value)
        } else {
            articleUi.imageUrl
        }
    }

    /**
     * content must be a LeadContent, because the cast for bindVideoDuration throws
     * ClassCastException otherwise.
     */
    fun bind(articleUi: ArticleUi, content: Content) {
        bindContentIcon(articleUi)
        bindTag(articleUi)
        bindHeading(articleUi)
        bindLeadText(articleUi)
        authorTimestampController.bind(articleUi)
        bindSubType(articleUi)
        bindMainImage(articleUi)
        bindVideoDuration(articleUi, content as LeadContent)
        bindAffiliate(articleUi)
        bindAdFeature(articleUi)
        bindMegaphone(articleUi)
    }

    fun refreshTimestamp() {
        authorTimestampController.refreshTimestamp()
    }

    fun cancelAuthors() {
        authorTimestampController.cancelAuthors()
    }
}
