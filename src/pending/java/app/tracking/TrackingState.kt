/*
 * Holds the current page, session, page id, tech value, referrer and tracking dimensions,
 * conversions and extras. The public collection views return copies, so callers cannot change the
 * internal collections through them. setPage and setSession also keep track of the previous page's
 * url and of session timestamps in storage.
 */
package app.tracking

import analytics.ArticleListHandle
import analytics.ArticleWrapperStoreFactory
import analytics.Clock
import storage.TrackingStorage
import java.util.UUID

class TrackingState(private val storage: TrackingStorage) {

    private val _dimensions = mutableMapOf<String, String>()
    private val _conversions = mutableListOf<String>()
    private val _extras = mutableMapOf<String, String>()
    var pageId: String? = null
        private set
    var tech: Int? = null
        private set
    private var _page: ArticleWrapperStoreFactory? = null
    private var _session: ArticleListHandle? = null
    var referrerUrl: String? = null
        private set

    val page get() = _page
    /**
     * Reading session for the first time creates a session from a random UUID and the current
     * time, and keeps it for later reads.
     */
    val session get() = _session ?: createSession().also { _session = it }
    val dimensions: Map<String, String> get() = _dimensions.toMap()
    val conversions: List<String> get() = _conversions.toList()
    val extras: Map<String, String> get() = _extras.toMap()

    private fun createSession(): ArticleListHandle {
        val uid = UUID.randomUUID().toString()
        val timestamp = Clock.now()
        return ArticleListHandle(uid, timestamp)
    }


    fun clearDimensions() {
        _dimensions.clear()
    }


    fun removeConversions(conversions: List<String>) {
        _conversions.removeAll(conversions)
    }

    fun updatePageId(id: String) {
        pageId = id
    }

    fun updateTech(tech: Int) {
        this.tech = tech
    }

    fun setPage(newPage: ArticleWrapperStoreFactory) {
        // The first page leaves referrerUrl null, and each later call sets it to the outgoing
        // page's url.
        if (_page != null) {
            referrerUrl = _page?.url
        }
        _page = newPage
    }

    fun setSession(newSession: ArticleListHandle = createSession()) {
        val storedTimestamp = storage.lastSessionTimestamp()
        // Stored 100 and new 150 saves 100 as the previous timestamp, while new 90 or no stored
        // value saves nothing. This method never saves the new timestamp itself.
        if (storedTimestamp != null && newSession.timestamp > storedTimestamp) storage.savePreviousSessionTimestamp(storedTimestamp)
        _session = newSession
    }

}
