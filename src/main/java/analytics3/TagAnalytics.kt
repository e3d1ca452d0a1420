/*
 * Turns taps on the tag screens into analytics events. Each listener callback sends one named
 * event to the analytics service, with the topic key plus the tapped tag, or the article id and
 * its list position, as parameters. The more-tags tap sends an event with no parameters.
 */
package analytics3

import analytics.AnalyticsService

/** Tracks the taps on tags and on the teasers that led to them, by the topic they were on. */
class TagAnalytics(private val analyticsService: AnalyticsService) : TagListener {
    override fun onTagClick(topicKey: String, tag: String) {
        analyticsService.trackEvent("tag_click", mapOf("topic" to topicKey, "tag" to tag))
    }

    override fun onTagArticleClick(topicKey: String, articleId: String, position: Int) {
        analyticsService.trackEvent("teaser_click", mapOf("topic" to topicKey, "articleId" to articleId, "position" to position))
    }

    override fun onMoreTags() {
        analyticsService.trackEvent("more_tags")
    }
}
