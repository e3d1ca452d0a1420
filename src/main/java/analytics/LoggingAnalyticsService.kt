package analytics

import wt.a_2

class LoggingAnalyticsService : AnalyticsService {
    override fun trackEvent(type: String, properties: Map<String, Any>?) {
        // Null properties log as an empty string after the arrow.
        a_2.a
                .s("StubAnalyticsService#trackEvent")
                .a("$type -> " + (properties ?: ""))
    }
}
