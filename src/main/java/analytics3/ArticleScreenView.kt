/*
 * Declares lifecycle callbacks for an article screen, which receives its article data after
 * creation.
 */
package analytics3

interface ArticleScreenView : AuthEntryArgs {

    fun onStart()

    fun onStop()

    fun onResume()

    fun onArticleData(articleAnalyticsData: ArticleAnalyticsData)

    fun onHomeEntered()
}
