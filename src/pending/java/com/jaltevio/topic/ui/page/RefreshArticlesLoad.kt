/*
 * Fills a topic's teaser list with adverts. It then dispatches the merged list together with the
 * adverts used and loads comments for the merged list.
 */
package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.Topic
import teaser.TeaserItem

internal class RefreshArticlesLoad(
    private val teaserItems: List<TeaserItem>,
    private val executor: TopicExecutor,
    private val topic: Topic,
    private val state: () -> TopicPageState,
) {
    suspend operator fun invoke() {
        val adTeaserCount = teaserItems.count { it is TeaserItem.Advert }
        val adKey = executor.getAdKey(topic)
        // Cached adverts are reused unless there are none
        val cached = state().cachedAdverts?.takeIf { it.isNotEmpty() }
        // With three Advert teasers and no usable cache (null or empty), this requests three
        // adverts for adKey.
        val adverts = cached ?: executor.loadAdverts(adKey, adTeaserCount)
        val merged = executor.mergeAdverts(teaserItems, adverts)
        executor.dispatch(TopicLoadResult.TeasersListWithAds(merged, adverts))
        executor.loadComments(merged)
    }
}
