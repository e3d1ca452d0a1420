/*
 * Stateless helpers that give fixed text forms: year-month-day and 24-hour hour:minute strings
 * from a LocalDateTime, yes or no for booleans, and URL paths via Uri.
 */
package analytics.format

import android.net.Uri
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * How article values are written into analytics events.
 */
object AnalyticsFormatters {
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")

    /** The path of an article's URL, e.g. "/news/uk/bridge-reopens-1001"; the URL itself if it has none. */
    fun toUrlPath(url: String): String = Uri.parse(url).path ?: url

    fun formatDate(date: LocalDateTime): String = date.format(dateFormat)

    /**
     * Seconds are dropped: 14:05:59 gives "14:05".
     */
    fun formatTime(date: LocalDateTime): String = date.format(timeFormat)

    fun formatBoolean(value: Boolean): String = if (value) "yes" else "no"
}
