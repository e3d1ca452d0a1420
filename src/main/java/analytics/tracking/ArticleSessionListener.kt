/*
 * Two callbacks with no arguments; neither says which article the session belongs to.
 */
package analytics.tracking

/**
 * Told when a reading session of an article starts and ends.
 */
interface ArticleSessionListener {
    fun onSessionStart()
    fun onSessionEnd()
}
