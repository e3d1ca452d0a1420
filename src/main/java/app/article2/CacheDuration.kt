/*
 * Holds a fixed 30-minute cache lifetime, returned as 1,800,000 milliseconds.
 */
package app.article2

import kotlin.time.Duration.Companion.minutes

object CacheDuration {
    private val cacheDurationMillis: Long

    init {
        cacheDurationMillis = 30.minutes.inWholeMilliseconds
    }

    fun getCacheDurationMillis(): Long {
        return cacheDurationMillis
    }
}
