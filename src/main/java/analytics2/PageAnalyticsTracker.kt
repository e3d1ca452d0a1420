/*
 * Reports a topic page's analytics: Chartbeat and Marfeel hits for the viewed topic, a "page
 * viewed" event to AnalyticsService, and bookmark events from the lifecycle hooks. The topic type
 * in topicAnalyticsData drives everything, choosing the page type, the section name and which
 * tracker calls run. Consent is read through ConsentGate's flag at each call. While it is off, the
 * lifecycle hooks stay silent and the section name is dropped from the page event.
 */
package analytics2

import analytics3.ArticleAnalyticsData
import analytics3.ArticleAnalyticsView
import analytics3.ArticlePageView.ArticlePageViewFactory
import analytics3.MarfeelTracker
import analytics3.SectionListener
import analytics3.TopicAnalyticsData
import analytics3.TopicAnalyticsData.TopicType
import analytics.AnalyticsService
import analytics.article.toAnalyticsName
import chartbeat.ChartbeatManager
import privacy.ConsentGate
import pagetype.PageType
import consent.ConsentAware
import java.util.concurrent.atomic.AtomicBoolean

class PageAnalyticsTracker(
    private val analyticsService: AnalyticsService,
    private val chartbeatManager: ChartbeatManager,
    private val marfeelTracker: MarfeelTracker,
    private val bookmarkArticleAnalytics: SectionListener,
    private val articleAnalyticsFactory: ArticlePageViewFactory,
    private val consentDelegate: ConsentGate,
    val topicAnalyticsData: TopicAnalyticsData
) : ArticleAnalyticsView, ConsentAware {

    private val pageTypeName get() = pageType().toAnalyticsName()

    /**
     * Two topic types get fixed labels, while SECTION, TAG and AUTHOR report the topic's own name.
     */
    private val sectionName
        get() = when (topicAnalyticsData.type) {
            TopicType.LATEST_NEWS_SECTION -> "My News Latest"
            TopicType.SAVED_ARTICLES -> "Saved Articles"
            else -> topicAnalyticsData.topicName
        }

    /**
     * Each lifecycle hook returns early without consent; otherwise it sends one bookmark event
     * tagged with the page type name.
     */
    override fun onStart() {
        if (!consentFlag.get()) return

        bookmarkArticleAnalytics.trackBookmarkTapped(pageTypeName)
    }

    override fun onStop() {
        if (!consentFlag.get()) return

        bookmarkArticleAnalytics.trackBookmarkRemoved(pageTypeName)
    }

    override fun onResume() {
        if (!consentFlag.get()) return

        bookmarkArticleAnalytics.trackBookmarked(pageTypeName)
    }

    override fun onArticleData(articleAnalyticsData: ArticleAnalyticsData) {
        // Builds a page view for the article with this tracker's page type and calls onClose on it
        // at once; the view is not kept.
        articleAnalyticsFactory.create(articleAnalyticsData, pageType()).onClose()
    }

    /**
     * Sends to Chartbeat first and then to Marfeel. For a SECTION with groupKey "news" and
     * topicKey "world", Chartbeat gets "news_world". Marfeel gets just the topic name for every
     * type except the latest-news and saved-articles lists.
     */
    override fun trackTopicViewed() {
        when (topicAnalyticsData.type) {
            TopicType.SECTION -> chartbeatManager.trackSection(
                "${topicAnalyticsData.groupKey}_${topicAnalyticsData.topicKey}",
                topicAnalyticsData.topicName
            )
            TopicType.LATEST_NEWS_SECTION -> chartbeatManager.trackLatestNews()
            TopicType.SAVED_ARTICLES -> chartbeatManager.trackSavedArticles()
            TopicType.TAG -> chartbeatManager.trackTag(
                topicAnalyticsData.topicKey,
                topicAnalyticsData.topicName
            )
            TopicType.AUTHOR -> chartbeatManager.trackAuthor(
                topicAnalyticsData.topicKey,
                topicAnalyticsData.topicName
            )
        }

        when (topicAnalyticsData.type) {
            TopicType.LATEST_NEWS_SECTION -> marfeelTracker.trackLatestNews()
            TopicType.SAVED_ARTICLES -> marfeelTracker.trackSavedArticles()
            else -> marfeelTracker.trackSection(topicAnalyticsData.topicName)
        }
    }

    /**
     * The page type is always sent; the section name is added only while consent is granted.
     */
    override fun trackPageViewed() {
        analyticsService.trackEvent(
            "page viewed",
            buildMap {
                put("page/screen type", pageTypeName)
                if (consentFlag.get()) {
                    put("section name", sectionName)
                }
            }
        )
    }

    /**
     * Both list types count as sections, so their page type name matches that of an ordinary
     * section.
     */
    fun pageType(): PageType =
        when (topicAnalyticsData.type) {
            TopicType.SECTION,
            TopicType.LATEST_NEWS_SECTION,
            TopicType.SAVED_ARTICLES -> PageType.SECTION
            TopicType.TAG,
            TopicType.AUTHOR -> PageType.TOPIC
        }

    override val consentFlag: AtomicBoolean
        get() = consentDelegate.consentFlag
}
