package app.data

import paywall.PaywallState
import paywall.PaywallType

internal interface PaywallController {
    val type: PaywallType
    fun isMeteredPaywall(): Boolean
    fun isMeteredPaywallDismissed(): Boolean
    /**
     * Returns a Boolean, whereas showPaywall suspends and returns nothing.
     */
    fun showMeteredPaywall(paywallType: PaywallType): Boolean
    suspend fun getMeteredPaywallMessage(): String
    suspend fun showPaywall(paywallType: PaywallType)
    fun getPaywallCount(type: PaywallType): Int
    val state: PaywallState
    suspend fun dismissPaywall()
}
