package analytics

/**
 * Default for properties is declared here, so calls through this interface may omit it.
 */
interface AnalyticsService {
    fun trackEvent(type: String, properties: Map<String, Any>? = null)
}
