/*
 * Lists subscription term kinds passed to AnalyticsEventListener, each carrying a text label.
 */
package analytics3

enum class ProductType (val label: String) {
    MONTHLY("monthly"),
    ANNUAL("annual"),
    OTHER("")
}
