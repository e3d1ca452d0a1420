/*
 * Declares lifecycle and data callbacks for article analytics, with a nested factory that builds a
 * view from TopicAnalyticsData.
 */
package analytics3

interface ArticleAnalyticsView : AuthEntryArgs {

    fun onStart()

    fun onStop()

    fun onResume()

    fun onArticleData(articleAnalyticsData: ArticleAnalyticsData)

    fun trackTopicViewed()

    interface ArticleAnalyticsViewFactory {
        fun create(data: TopicAnalyticsData): ArticleAnalyticsView
    }
}
