/*
 * Declares date parsing, validation, formatting, Long-to-Date conversion and the difference
 * between two dates in a chosen TimeUnit.
 */
package app.article2

import java.util.Date
import java.util.concurrent.TimeUnit

interface DateHelper {
    fun parseDate(dateAsString: String): Date

    fun parseToMillis(dateAsText: String): Long

    fun isValidDate(dateAsString: String): Boolean

    fun getDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long

    fun toDate(dateAsLong: Long): Date

    fun formatDate(date: Date): String
}
