/*
 * Immutable snapshot of the subscription screen that the view renders: loading, sign-in,
 * connectivity, the fetched offerings or their error, and how far a purchase has got. isPurchasing
 * is derived from the purchase state, and the view uses it to disable the package buttons.
 */
package com.jaltevio.subscription.ui.view

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError

data class SubscriptionUiState(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val purchaseState: PurchaseState = PurchaseState.PurchaseNone,
    val offerings: Offerings? = null,
    val offeringsFetchError: PurchasesError? = null,
    val isConnected: Boolean = true
) {

    /**
     * Computed at construction and true only for PurchaseOngoing, so copy() with a new
     * purchaseState recomputes it.
     */
    val isPurchasing = purchaseState is PurchaseState.PurchaseOngoing

    sealed class PurchaseState {
        data class PurchaseUnsuccessful(
            val error: PurchasesError?
        ) : PurchaseState() {
            override fun toString(): String {
                return "Unsuccessful(error=$error)"
            }
        }

        object PurchaseNone : PurchaseState() {
            override fun toString(): String {
                return "None"
            }
        }
        object PurchaseOngoing : PurchaseState() {
            override fun toString(): String {
                return "Ongoing"
            }
        }
        object PurchaseCompleted : PurchaseState() {
            override fun toString(): String {
                return "Completed"
            }
        }
    }
}
