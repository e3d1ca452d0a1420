/*
 * Builds the article screen's helpers from a Context: each call wraps it in a new
 * AnalyticsContext, and the date formatter also reads its display pattern from the
 * article_detail_time_format string resource.
 */
package app.article

import resources.AppStrings
import android.content.Context
import app.article2.DateHelper
import analytics.AnalyticsContext
import analytics.AnalyticsDateFormatter
import timeformat.AnalyticsTracker
import analytics.DateHelperImpl

internal object ArticleComponents {

    internal fun createPresenter(context: Context): DateHelper {
        return DateHelperImpl(context, AnalyticsContext(context))
    }

    internal fun createDateFormatter(context: Context): AnalyticsTracker? {
        val pattern = context.resources.getString(AppStrings.article_detail_time_format)
        return AnalyticsDateFormatter(AnalyticsContext(context), pattern)
    }
}
