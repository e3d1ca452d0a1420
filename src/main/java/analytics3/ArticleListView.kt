/*
 * Declares lifecycle, progress and load-outcome callbacks bound to VideoAnalyticsData, which the
 * nested factory supplies when it creates each instance.
 */
package analytics3

interface ArticleListView {

    val analyticsData: VideoAnalyticsData

    fun onStart()

    fun onStop()

    fun onResume()

    fun onPercent(percent: Int)

    fun onError(errorCode: String)

    fun onLoaded()

    interface ArticleListViewFactory {
        fun create(analyticsData: VideoAnalyticsData): ArticleListView
    }
}
