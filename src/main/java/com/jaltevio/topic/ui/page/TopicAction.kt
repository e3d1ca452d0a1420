/*
 * Defines the single refresh action, carrying a topic key and a subscription-active flag.
 */
package com.jaltevio.topic.ui.page

sealed class TopicAction {
    data class Refresh(val topicKey: String, val isSubscriptionActive: Boolean) : TopicAction()
}
