/*
 * Lists the view operations that LeadMediaPresenter calls. It extends AuthorTimestampView so that
 * one implementation can serve both the presenter and its AuthorTimestampController.
 */
package com.jaltevio.article.fragment.leadmedia

import androidx.annotation.ColorInt
import com.jaltevio.domain.model.AdvertisingFeature

interface LeadMediaView : AuthorTimestampController.AuthorTimestampView {

    fun setLeadText(leadText: CharSequence)
    fun setHeadingText(heading: String)
    fun hideLiveSubType()
    fun showLiveSubType()
    fun setSubTypeText(subtype: CharSequence?)
    /**
     * isClickableTag is false for the "News" fallback and for a single tag with id -1.
     */
    fun showTag(tagText: CharSequence, isClickableTag: Boolean)
    fun hideLeadText()
    fun hideAffiliate()
    fun showAffiliate()
    fun showPlaceholderImage(imageUrl: String?)
    fun showGalleryIcon()
    fun showVideoDuration(videoDuration: Int)
    fun hideVideoIcon()
    fun enableMainImageClick()
    fun showMainImage(imageUrl: String?)
    fun showMegaphone(megaphone: String, @ColorInt megaphoneColor: Int)
    fun hideAdFeature()
    fun showAdFeature(advertisingFeature: AdvertisingFeature?)
}
