/*
 * A new SimpleDateFormat is built on every call, so no formatter is shared between threads.
 * timestamp is epoch milliseconds.
 */
package analytics

import java.text.SimpleDateFormat
import java.util.Date
import timeformat.AnalyticsTracker

/** Formats times with [pattern] in the reader's locale and time zone. */
class AnalyticsDateFormatter(private val analyticsContext: AnalyticsContext, private val pattern: String) : AnalyticsTracker {
    override fun format(timestamp: Long): CharSequence =
        SimpleDateFormat(pattern, analyticsContext.locale).apply { timeZone = analyticsContext.timeZone }.format(Date(timestamp))
}
