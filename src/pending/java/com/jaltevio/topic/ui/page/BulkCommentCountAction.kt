/*
 * Publishes a CommentCountUpdated effect that carries the teaser item from the IndexedValue and
 * the position passed in separately.
 */
package com.jaltevio.topic.ui.page

import kotlin.collections.IndexedValue
import teaser.TeaserItem

internal class BulkCommentCountAction(
    private val executor: TopicExecutor,
    private val indexed: IndexedValue<TeaserItem>,
    private val position: Int,
) {

    suspend operator fun invoke() {
        executor.publish(
            TopicPageEffect.CommentCountUpdated(indexed.value, position),
        )
    }
}
