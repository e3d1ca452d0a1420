/*
 * Defines one tracking operation, taking an event name and an optional data map.
 */
package analytics

interface AnalyticsService {
    fun trackEvent(eventName: String, data: Map<String, Any?>? = null)
}
