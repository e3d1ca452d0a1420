/*
 * Logs each event at debug level through Timber.
 */
package analytics

import timber.log.Timber

class LoggingAnalyticsService : AnalyticsService {
    override fun trackEvent(type: String, properties: Map<String, Any?>?) {
        Timber
                .tag("StubAnalyticsService#trackEvent")
                .d("$type -> " + (properties ?: ""))
    }
}
