/*
 * Records the paywall and registration wall events; the paywall's display count may be null.
 */
package tracking

/** Tracks the metered paywall and registration wall being hit. */
interface MeteredPaywallTracker {
    fun trackPaywallHit()
    fun trackRegwallHit()
    fun trackPaywallDisplayed(count: Int?)
    fun trackPaywallDismissed()
    fun trackPaywallSubscribePressed()
}
