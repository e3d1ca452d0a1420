/*
 * Forwards every tracked event to a mutable list of analytics backends.
 */
package analytics

class CompositeAnalyticsService(vararg services: AnalyticsService) : AnalyticsService {
    private val services = services.toMutableList()
    override fun trackEvent(type: String, properties: Map<String, Any?>?) {
        // Calls run in insertion order, and an exception thrown by one service skips the remaining
        // services.
        services.forEach { it.trackEvent(type, properties) }
    }

    fun addService(service: AnalyticsService) {
        this.services.add(service)
    }
}
