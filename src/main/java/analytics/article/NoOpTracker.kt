/*
 * Stateless session listener whose callbacks do nothing; both article trackers delegate their
 * session events to it.
 */
package analytics.article

import analytics.tracking.ArticleSessionListener

object NoOpTracker : ArticleSessionListener {

    override fun onSessionStart() = Unit

    override fun onSessionEnd() = Unit
}
