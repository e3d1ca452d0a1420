/*
 * Declares the one request that starts a topics load, carrying subscription status.
 */
package com.jaltevio.topic.ui.homefeed

sealed class HomeFeedIntent {
    data class LoadTopicsBootstrapIntent(
        val isSubscriptionActive: Boolean,
    ) : HomeFeedIntent()
}
