/*
 * Models the home feed screen's possible states: loading, loaded teaser, ad and feed lists, a
 * refresh after a subscription change, or a failure with its cause.
 */
package com.jaltevio.topic.ui.homefeed

import feed.HomeFeedItem
import teaser.TeaserItem

sealed class HomeFeedState {

    data object Loading : HomeFeedState()

    data class TeasersResult(
        val teaserItems: List<TeaserItem>,
        val adTeaserItems: List<TeaserItem>,
        val homeFeedItems: List<HomeFeedItem>,
    ) : HomeFeedState()

    data class RefreshAfterSubscription(val isSubscriptionActive: Boolean) : HomeFeedState()

    data class Error(val error: Throwable) : HomeFeedState()
}
