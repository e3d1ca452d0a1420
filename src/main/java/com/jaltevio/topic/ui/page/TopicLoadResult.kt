/*
 * Topic load outcomes: teaser items with a separate list of ad teasers, the current topic with its
 * teasers, or a subscription-flag refresh.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.Topic
import teaser.TeaserItem

sealed class TopicLoadResult {
    data class TeasersListWithAds(val teaserItems: List<TeaserItem>, val adTeaserItems: List<TeaserItem>) : TopicLoadResult()
    data class TeaserItemsResult(val currentTopic: Topic,val teaserItems: List<TeaserItem>) : TopicLoadResult()
    data class RefreshAfterSubscription(val isSubscriptionActive: Boolean) : TopicLoadResult()
}
