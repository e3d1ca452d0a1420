package com.jaltevio.subscription.ui.view

/** What the offer asks its view to do about signing in. */
sealed class LoginEvent {
    data object ShowLoginDialogEvent : LoginEvent()
}
