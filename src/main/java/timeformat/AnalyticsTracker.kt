/*
 * Turns a publishing time into the text an article's byline shows.
 */
package timeformat

/** Formats an article's publishing time (epoch milliseconds) for its byline. */
interface AnalyticsTracker {
    fun format(timestamp: Long): CharSequence
}
