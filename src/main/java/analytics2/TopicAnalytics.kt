/*
 * Built once per topic page by its Factory, which holds the shared services and the consent gate
 * and adds the page's TopicAnalyticsData. Lifecycle calls go to the bookmark SectionListener with
 * page type "topic", each only while consentFlag is set. Topic and page views go straight to
 * AnalyticsService. The topic view carries the key and name from the data given at construction.
 */
package analytics2

import analytics.AnalyticsService
import analytics3.ArticleAnalyticsData
import analytics3.ArticleAnalyticsView
import analytics3.ArticlePageView
import analytics3.SectionListener
import analytics3.TopicAnalyticsData
import consent.ConsentAware
import pagetype.PageType
import privacy.ConsentGate

/**
 * A topic page's analytics, as the home screen's: the saved-article taps as bookmark events and
 * the articles opened as page trackers, both gated by consent, and the topic and page views.
 */
internal class TopicAnalytics(
    private val analyticsService: AnalyticsService,
    private val bookmarkArticleAnalytics: SectionListener,
    private val articleAnalyticsFactory: ArticlePageView.ArticlePageViewFactory,
    private val topic: TopicAnalyticsData,
    consentDelegate: ConsentGate,
) : ArticleAnalyticsView, ConsentAware by consentDelegate {

    /** Start, stop and resume are the bookmark's tapped, removed and bookmarked, as on the home screen. */
    override fun onStart() {
        if (consentFlag.get()) bookmarkArticleAnalytics.trackBookmarkTapped(pageScreenType = "topic")
    }

    override fun onStop() {
        if (consentFlag.get()) bookmarkArticleAnalytics.trackBookmarkRemoved(pageScreenType = "topic")
    }

    override fun onResume() {
        if (consentFlag.get()) bookmarkArticleAnalytics.trackBookmarked(pageScreenType = "topic")
    }

    override fun onArticleData(articleAnalyticsData: ArticleAnalyticsData) {
        // Each call builds a new page tracker from the factory with PageType.TOPIC and calls
        // onClose on it at once. Without consent nothing is built.
        if (consentFlag.get()) articleAnalyticsFactory.create(articleAnalyticsData, PageType.TOPIC).onClose()
    }

    /**
     * Unlike the lifecycle calls, this method and trackPageViewed never read consentFlag.
     */
    override fun trackTopicViewed() {
        analyticsService.trackEvent("topic viewed", mapOf("topic key" to topic.topicKey, "topic name" to topic.topicName))
    }

    override fun trackPageViewed() {
        analyticsService.trackEvent("page viewed", mapOf("page/screen type" to "topic"))
    }

    /**
     * Each create call makes a new instance. Pages share only the injected services and gate.
     */
    class Factory(
        private val analyticsService: AnalyticsService,
        private val bookmarkArticleAnalytics: SectionListener,
        private val articleAnalyticsFactory: ArticlePageView.ArticlePageViewFactory,
        private val consentGate: ConsentGate,
    ) : ArticleAnalyticsView.ArticleAnalyticsViewFactory {
        override fun create(data: TopicAnalyticsData): ArticleAnalyticsView =
            TopicAnalytics(analyticsService, bookmarkArticleAnalytics, articleAnalyticsFactory, data, consentGate)
    }
}
