package com.jaltevio.subscription.ui.view

/**
 * Delivered to SubscriptionView.handleLoginEvent, which opens the login flow.
 */
sealed class LoginEvent {
    object ShowLoginDialogEvent : LoginEvent() {
        override fun toString(): String {
            return "ShowLoginDialog"
        }
    }
}
