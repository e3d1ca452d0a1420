/*
 * Decides when a metered paywall term ends and how much of it is left, timing against the server's
 * clock when the caller fetches it; a failed fetch comes back as an error result, not an
 * exception.
 */
package util

import android.content.res.Resources
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.data.news.remote.NewsApi
import config.FlavorConfig
import java.util.concurrent.TimeUnit

/**
 * The metered paywall's term: [term] names its length ("day", "week" or "month", a month counted as
 * 30 days) and [unit] how many of them make one term. Times are epoch milliseconds.
 */
class TimeHelper(
    private val newsApi: NewsApi,
    private val flavorConfig: FlavorConfig,
    private val resources: Resources,
) {
    /** The server's time, so the term does not follow the device clock. */
    suspend fun fetchCurrentTime(): Result<Long?, Throwable> = runCatching { newsApi.getServerTime(flavorConfig.apiKey).time }

    /** A term that the configuration does not name never ends. */
    fun isTermExpired(termStartTime: Long, now: Long, term: String, unit: Int): Boolean =
        termLength(term, unit)?.let { now >= termStartTime + it } ?: false

    /**
     * The days left until the term ends (at least one), in [format]; null for an unnamed term. A term
     * not started yet (start 0) has all of it left.
     */
    fun getRemainingTime(termStartTime: Long, now: Long, term: String, unit: Int, format: Int): String? =
        termLength(term, unit)?.let { length ->
            val start = if (termStartTime == 0L) now else termStartTime
            // Adding a day less one millisecond rounds up to whole days: 1.5 days left gives 2,
            // exactly 7 days gives 7, and a term already over still shows 1.
            val days = TimeUnit.MILLISECONDS.toDays(start + length - now + TimeUnit.DAYS.toMillis(1) - 1).coerceAtLeast(1)
            resources.getString(format, days)
        }

    /** The term's length as the reader reads it, e.g. "7 day". */
    fun getTermTime(format: Int, term: String, unit: Int): String = resources.getString(format, unit, term)

    /**
     * Unknown names, including other letter cases such as "Week", give null; otherwise the base
     * length times unit, so "week" with unit 2 is 14 days.
     */
    private fun termLength(term: String, unit: Int): Long? = when (term) {
        "day" -> TimeUnit.DAYS.toMillis(1)
        "week" -> TimeUnit.DAYS.toMillis(7)
        "month" -> TimeUnit.DAYS.toMillis(30)
        else -> null
    }?.times(unit)
}
