/*
 * Implements DateHelper with one pattern parser for offset timestamps and the platform's medium
 * date format for display. parseToMillis and isValidDate both go through parseDate, so all three
 * accept the same strings.
 */
package analytics

import android.content.Context
import app.article2.DateHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** Dates as the news API writes them (ISO 8601), read and written in the reader's locale and time zone. */
class DateHelperImpl(private val context: Context, private val analyticsContext: AnalyticsContext) : DateHelper {
    /**
     * XXX reads Z or an offset such as +01:00. A fresh instance is made each call because
     * SimpleDateFormat keeps parse state.
     */
    private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", analyticsContext.locale).apply { timeZone = analyticsContext.timeZone }

    /**
     * Unparseable input throws ParseException; isValidDate turns that into false.
     */
    override fun parseDate(dateAsString: String): Date = isoFormat().parse(dateAsString)!!

    override fun parseToMillis(dateAsText: String): Long = parseDate(dateAsText).time

    override fun isValidDate(dateAsString: String): Boolean = runCatching { parseDate(dateAsString) }.isSuccess

    /**
     * The result is date2 minus date1, truncated toward zero. 90 minutes in HOURS gives 1, and a
     * date2 earlier than date1 gives a negative count.
     */
    override fun getDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long =
        timeUnit.convert(date2.time - date1.time, TimeUnit.MILLISECONDS)

    override fun toDate(dateAsLong: Long): Date = Date(dateAsLong)

    override fun formatDate(date: Date): String =
        android.text.format.DateFormat.getMediumDateFormat(context).format(date)
}
