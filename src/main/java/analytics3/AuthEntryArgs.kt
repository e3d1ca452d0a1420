/*
 * One method with no arguments, so the page type must come from the implementation.
 */
package analytics3

/**
 * The "page viewed" event that each page's analytics view sends.
 */
interface AuthEntryArgs {
    fun trackPageViewed()
}
