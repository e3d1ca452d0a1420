/*
 * Keeps one client per instance name, each with its own event sink; lookups share a lock, so each
 * name gets only one client.
 */
package app.analytics.event

internal class AnalyticsClient {
    val handler = ChannelEventSink()

    companion object {
        private val lock = Any()
        private val instances = mutableMapOf<String, AnalyticsClient>()

        fun getInstance(instanceName: String): AnalyticsClient =
            synchronized(lock) {
                instances.getOrPut(instanceName) { AnalyticsClient() }
            }
    }
}
