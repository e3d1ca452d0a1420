/*
 * Names each user action the My Account screen can send. MyAccountViewModel.mapEvent turns each
 * one into exactly one store Action and copies along any payload: the toggle value, theme
 * preferences, share text, subscription trigger or endpoint.
 */
package com.jaltevio.myaccount.ui.myaccount

import app.theme.ThemePreferences
import com.jaltevio.domain.util.SubscriptionTrigger

/** What the reader does on the My Account screen, as the view sends it to its view model. */
sealed class MyAccountEvent {
    data object AlreadyPremiumUser : MyAccountEvent()
    data class SetNotificationsEnabled(val isChecked: Boolean) : MyAccountEvent()
    data object CheckNotificationStatus : MyAccountEvent()
    data class OpenDarkModeDialog(val themePrefs: ThemePreferences) : MyAccountEvent()
    data object OpenAlreadyVerifiedAccount : MyAccountEvent()
    data object OpenAiNotice : MyAccountEvent()
    data object OpenMoreInfo : MyAccountEvent()
    data object OpenManage : MyAccountEvent()
    data object OpenDevOptions : MyAccountEvent()
    data class OpenShareApp(val shareText: String) : MyAccountEvent()
    data object OpenTermsConditions : MyAccountEvent()
    data object OpenPrivacyPolicy : MyAccountEvent()
    data class OpenSubscription(val trigger: SubscriptionTrigger) : MyAccountEvent()
    data object OpenLoginOrRegister : MyAccountEvent()
    data object OpenFeedback : MyAccountEvent()
    /**
     * Deleted below maps to this same Logout action, so both events end the session the same way.
     */
    data object Logout : MyAccountEvent()
    data object OpenMyDetails : MyAccountEvent()
    /**
     * Mapped to Action.ShowMyDetails rather than OpenMyDetails, so this event and OpenMyDetails
     * lead to different store actions.
     */
    data object OpenProfile : MyAccountEvent()
    data object OpenMyPrivacy : MyAccountEvent()
    /**
     * The endpoint string is passed unchanged into Action.SetDevModeEnabled.
     */
    data class SetDevModeEnabled(val apiEndPoint: String) : MyAccountEvent()
    data object VersionClicked : MyAccountEvent()
    data object ClearUserData : MyAccountEvent()
    /** The account has been deleted: the screen leaves it. */
    data object Deleted : MyAccountEvent()
}
