/*
 * Builds article trackers lazily, one per consent state, and keeps each for the life of the
 * provider, so repeated lookups return the same instance. Both tracker kinds share the constructor
 * arguments, but only the consented one receives the bookmark listener.
 */
package analytics.article

import analytics3.ArticleAnalyticsData
import analytics3.ArticlePageView
import analytics3.SectionListener
import analytics.AnalyticsService
import pagetype.PageType

class CachingTrackerProvider(
    private val analyticsService: AnalyticsService,
    private val bookmarkArticleAnalytics: SectionListener,
    private val analyticsData: ArticleAnalyticsData,
    private val pageScreenType: PageType
) : TrackerProvider {

    /**
     * Cache keyed by consent state; it never holds more than two entries because the enum has two
     * values.
     */
    private val trackersByType: MutableMap<ConsentState, ArticlePageView> = mutableMapOf()

    override fun getTracker(type: ConsentState): ArticlePageView {
        // The first request for a state builds its tracker. Later requests skip this block and
        // reuse it.
        if (!trackersByType.containsKey(type)) {
            val tracker = when (type) {
                ConsentState.CONSENTED -> ConsentedArticleTracker(
                    analyticsService,
                    bookmarkArticleAnalytics,
                    analyticsData,
                    pageScreenType
                )
                ConsentState.UNCONSENTED -> UnconsentedArticleTracker(
                    analyticsService,
                    analyticsData,
                    pageScreenType
                )
            }
            trackersByType[type] = tracker
        }
        // The key was inserted just above if it was missing, so the force-unwrap finds a value
        // here.
        return trackersByType[type]!!
    }
}
