/*
 * Reports saved-articles analytics by wrapping a view built from the injected factory for the
 * SAVED_ARTICLES topic. Every lifecycle and tracking call goes straight to that view, unchanged.
 */
package com.jaltevio.savedarticles.ui

import analytics3.ArticleAnalyticsData
import analytics3.ArticleAnalyticsView
import analytics3.ArticleAnalyticsView.ArticleAnalyticsViewFactory
import analytics3.TopicAnalyticsData
import analytics3.TopicAnalyticsData.TopicType

class SavedArticlesComponent(private val factory: ArticleAnalyticsViewFactory) :
    ArticleAnalyticsView {
    /**
     * Built once when the component is constructed, so every forwarded call reaches the same
     * delegate instance for the component's whole lifetime.
     */
    private val delegate: ArticleAnalyticsView = factory.create(
        TopicAnalyticsData(
            type = TopicType.SAVED_ARTICLES,
        ),
    )

    override fun onStart() {
        delegate.onStart()
    }

    override fun onStop() {
        delegate.onStop()
    }

    override fun onResume() {
        delegate.onResume()
    }

    override fun onArticleData(articleAnalyticsData: ArticleAnalyticsData) {
        delegate.onArticleData(articleAnalyticsData)
    }

    override fun trackTopicViewed() {
        delegate.trackTopicViewed()
    }

    override fun trackPageViewed() {
        delegate.trackPageViewed()
    }
}
