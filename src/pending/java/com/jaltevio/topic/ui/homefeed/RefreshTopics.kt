package com.jaltevio.topic.ui.homefeed

import gi.TeaserItem2
import kotlinx.coroutines.withContext
import feed.HomeFeedItem

private suspend fun HomeFeedExecutor.refreshTopics(
    topics: List<HomeFeedItem>,
    state: () -> HomeFeedViewModel.HomeFeedState,
    isInFeedAdsEnabled: Boolean,
) {
    // build the items of every topic, then flatten them into one teaser list
    val totalTopics = topics.size
    val builtItems = topics.mapIndexed { index, topic ->
        buildTopicItems(isInFeedAdsEnabled, topic, index, totalTopics)
    }
    val teasersFlat = builtItems.flatMap { it.f() }.toMutableList()
    // a placeholder is appended to the end of the teasers
    teasersFlat.add(teasersFlat.size, TeaserItem2.Placeholder)
    // Positions follow the flattened order, so an indexed teaser at slot 3 gets position 3; the
    // trailing placeholder is not an indexed teaser here.
    teasersFlat.forEachIndexed { index, teaserView ->
        if (teaserView is TeaserItem2.IndexedTeaser) {
            teaserView.position = index
        }
    }
    // publish the teasers together with the cached adverts on the main context
    if (teasersFlat.size > 1) {
        val adverts = state().cachedAdverts
        withContext(mainContext) {
            applyTeasersWithAdverts(teasersFlat, adverts, topics, state, builtItems)
        }
    }
}
