/*
 * User actions that the subscription view emits to its subscribers: reloading packages, buying a
 * package from an activity with the trigger that led there, resetting the purchase state and
 * signing in. Each event overrides toString with a short label.
 */
package com.jaltevio.subscription.ui.view

import android.app.Activity
import com.jaltevio.domain.util.SubscriptionTrigger
import com.revenuecat.purchases.Package

sealed class ViewEvent {
    object RefreshPackagesEvent : ViewEvent() {
        override fun toString(): String {
            return "RefreshPackages"
        }
    }

    data class PurchaseEvent(
        val activity: Activity,
        val packageToPurchase: Package,
        val feature: SubscriptionTrigger
    ) : ViewEvent() {
        override fun toString(): String {
            // Prints the activity and package through their own toString.
            return "Purchase(activity=$activity, packageToPurchase=$packageToPurchase, feature=$feature)"
        }
    }

    object ResetPurchaseStateEvent : ViewEvent() {
        override fun toString(): String {
            return "ResetPurchaseState"
        }
    }

    object SignInEvent : ViewEvent() {
        override fun toString(): String {
            return "SignIn"
        }
    }
}
