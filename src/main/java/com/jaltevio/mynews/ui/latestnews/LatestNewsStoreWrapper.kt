/*
 * Forwards each overridden lifecycle and tracking call to a single analytics view, which the
 * injected factory builds for the latest news section topic type.
 */
package com.jaltevio.mynews.ui.latestnews

import analytics3.ArticleAnalyticsData
import analytics3.ArticleAnalyticsView
import analytics3.TopicAnalyticsData

/**
 * Wrapper for Latest News topic analytics
 */
class LatestNewsStoreWrapper(
    private val factory: ArticleAnalyticsView.ArticleAnalyticsViewFactory
) : ArticleAnalyticsView {

    /**
     * The view is built once, at construction, so every call on this wrapper reaches the same
     * instance.
     */
    private val store = factory.create(TopicAnalyticsData(TopicAnalyticsData.TopicType.LATEST_NEWS_SECTION))

    override fun onStart() {
        store.onStart()
    }

    override fun onStop() {
        store.onStop()
    }

    override fun onResume() {
        store.onResume()
    }

    override fun onArticleData(articleAnalyticsData: ArticleAnalyticsData) {
        store.onArticleData(articleAnalyticsData)
    }

    override fun trackTopicViewed() {
        store.trackTopicViewed()
    }

    override fun trackPageViewed() {
        store.trackPageViewed()
    }
}
