/*
 * Refreshes a topic page. It dispatches the topic and its teasers at once, waits for any saved
 * job, and then launches the advert and comment loading.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import teaser.TeaserItem

internal class RefreshTopicAction(
    private val executor: TopicExecutor,
    private val topic: Topic,
    private val teaserItems: List<TeaserItem>,
    private val state: () -> TopicPageState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        executor.dispatch(TopicLoadResult.TeaserItemsResult(topic, teaserItems))
        // Wait for the pending job only while this scope is still active
        executor.savedJob?.let { if (scope.isActive) it.join() }
        // The load runs on executor.scope, not on the caller's scope, and its Job is kept in
        // updateJob. invoke returns without waiting for it.
        executor.updateJob = executor.scope.launch(executor.mainContext) {
            RefreshArticlesLoad(teaserItems, executor, topic, state).invoke()
        }
    }
}
