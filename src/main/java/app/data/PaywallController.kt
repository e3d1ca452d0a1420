/*
 * Exposes the paywall's type and state, metering and dismissal checks, per-type counts, setup, and
 * showing it.
 */
package app.data

import paywall.Access as PaywallState
import paywall.UserType as PaywallType

interface PaywallController {
    /**
     * PaywallType is the imported paywall.UserType and PaywallState is paywall.Access, both under
     * aliases.
     */
    val type: PaywallType
    fun isMetered(): Boolean
    fun isPaywallDismissed(): Boolean
    fun isPaywallShown(paywallType: PaywallType): Boolean
    suspend fun getRemainingResetTime(): String?
    suspend fun showPaywall(paywallType: PaywallType)
    fun getPaywallCount(type: PaywallType): Int
    val state: PaywallState
    suspend fun setupPaywall()
}
