package com.jaltevio.myaccount.ui.myaccount

import com.jaltevio.domain.util.SubscriptionTrigger
import app.theme.ThemePreferences

/**
 * Events emitted by the account screen; each maps one to one to a store action of the same name.
 */
sealed class MyAccountEvent {

    data object AlreadyPremiumUser : MyAccountEvent()

    /**
     * Carries the new switch value, not a toggle, so repeated events give the same result.
     */
    data class SetNotificationsEnabled(val isChecked: Boolean) : MyAccountEvent()

    data object CheckNotificationStatus : MyAccountEvent()

    data class OpenDarkModeDialog(val themePrefs: ThemePreferences) :
        MyAccountEvent()

    data object OpenAlreadyVerifiedAccount : MyAccountEvent()

    data object OpenAiNotice : MyAccountEvent()

    data object OpenMoreInfo : MyAccountEvent()

    data object OpenManage : MyAccountEvent()

    data object OpenDevOptions : MyAccountEvent()

    /**
     * Carries the chosen endpoint string; it is passed to the store as is.
     */
    data class SetDevModeEnabled(val apiEndPoint: String) : MyAccountEvent()

    /**
     * Text handed over when sharing the app; it is passed to the store as is.
     */
    data class OpenShareApp(val shareText: String) : MyAccountEvent()

    data object OpenTermsConditions : MyAccountEvent()

    data object OpenPrivacyPolicy : MyAccountEvent()

    data class OpenSubscription(val trigger: SubscriptionTrigger) :
        MyAccountEvent()

    data object OpenLoginOrRegister : MyAccountEvent()

    data object OpenFeedback : MyAccountEvent()

    data object Logout : MyAccountEvent()

    data object OpenMyDetails : MyAccountEvent()

    data object OpenMyPrivacy : MyAccountEvent()

    data object VersionClicked : MyAccountEvent()

    data object ClearUserData : MyAccountEvent()
}
