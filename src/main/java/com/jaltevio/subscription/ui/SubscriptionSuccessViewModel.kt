/*
 * Supplies the success screen with purchase data: the purchased entitlements, whether
 * SHARE_SUBSCRIPTION_APP is among them, and a background sync of subscription status. Both
 * constructor parameters are UserSession, one under an alias.
 */
package com.jaltevio.subscription.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.UserSession
import dagger.hilt.android.lifecycle.HiltViewModel
import entitlement.RegistrationEntitlement as Entitlement
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.data.UserSession as PurchaseRepository

@HiltViewModel
class SubscriptionSuccessViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    private val configRepository: UserSession
) : ViewModel() {

    fun getEnabledFeatures(): List<Entitlement> {
        return configRepository.purchases
    }

    fun isShareSubscriptionAppEnabled(): Boolean {
        return configRepository.hasPurchase(
            Entitlement.SHARE_SUBSCRIPTION_APP
        )
    }

    fun fetchPurchaseState() {
        viewModelScope.launch {
            // Passes true to the sync call. The coroutine is cancelled if the view model is
            // cleared first.
            purchaseRepository.syncSubscriptionStatus(true)
        }
    }
}
