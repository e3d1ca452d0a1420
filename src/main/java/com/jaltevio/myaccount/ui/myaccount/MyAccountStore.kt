/*
 * Declares the contract of an MVIKotlin store for the account screen: the UI sends Action values
 * in as intents, observes State and receives Effect values as labels. State is either Loading or
 * Show, which bundles auth status, developer mode, the notification toggle and the version name.
 * Many actions have a same-named effect, but some effects, such as OpenUsPrivacyForm and
 * RefreshContent, have no action counterpart here.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import android.net.Uri
import app.theme.ThemePicker
import app.theme.ThemePreferences
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import com.arkivanov.mvikotlin.core.store.Store

/**
 * The type arguments follow MVIKotlin's Store<Intent, State, Label> order, so Action is the intent
 * type and Effect is the label type.
 */
interface MyAccountStore : Store<MyAccountStore.Action, MyAccountStore.State, MyAccountStore.Effect> {

    sealed class State {

        data object Loading : State()
        /**
         * devMode and isNotificationsEnabled are var, so they can change on an existing instance;
         * as data class properties they still take part in equals, hashCode and copy.
         */
        data class Show(val authState: AuthState, var devMode: DevMode, var isNotificationsEnabled: Boolean, val versionName: String) : State()

        /**
         * Logged and UnVerified both carry a UserInfo, so user details are available in either
         * case; Unauthenticated and Deleted carry none.
         */
        sealed class AuthState {
            data class Logged(val userInfo: UserInfo) : AuthState()
            data class UnVerified(val userInfo: UserInfo) : AuthState()
            data object Unauthenticated : AuthState()
            data object Deleted : AuthState()
        }

        /**
         * ShowDevMode carries the API endpoint string to display; HideDevMode carries no data.
         */
        sealed class DevMode {
            data class ShowDevMode(val apiEndPoint: String) : DevMode()
            data object HideDevMode : DevMode()
        }
    }

    sealed class Action {
        data object ShowMyDetails : Action()

        data object CheckNotificationStatus : Action()
        data class SetNotificationsEnabled(val isChecked: Boolean) : Action()

        data object ClearUserData : Action()
        data class SetDevModeEnabled(val apiEndPoint: String) : Action()
        data object VersionClicked : Action()

        data class OpenShareApp(val shareText: String) : Action()

        data object OpenMyDetails : Action()
        data object OpenAiNotice : Action()
        data object OpenManage : Action()

        data class OpenSubscription(val trigger: SubscriptionTrigger) : Action()

        data object OpenMyPrivacy : Action()
        data object OpenFeedback : Action()
        data object OpenMoreInfo : Action()

        data object AlreadyPremiumUser : Action()

        data object OpenLoginOrRegister : Action()

        data object OpenPrivacyPolicy: Action()
        data object OpenTermsConditions: Action()
        data object OpenAlreadyVerifiedAccount: Action()

        data object Logout: Action()
        data object OpenDevOptions : Action()

        /**
         * Takes the current ThemePreferences, while the matching effect carries a
         * ThemePicker.ThemeSelectionListener instead.
         */
        data class OpenDarkModeDialog(val themePrefs: ThemePreferences) : Action()
    }

    sealed class Effect {
        data class OpenSubscription(val trigger: SubscriptionTrigger) : Effect()

        data object AlreadyPremiumUser : Effect()
        data object OpenLoginOrRegister : Effect()

        data object OpenPrivacyPolicy: Effect()
        data object OpenTermsConditions: Effect()
        data object OpenAlreadyVerifiedAccount: Effect()
        data object OpenMyDetails: Effect()
        data object OpenAiNotice: Effect()
        /**
         * managementUri is nullable, so any handler of this effect must cope with a missing Uri.
         */
        data class OpenManage(val managementUri: Uri?): Effect()

        data object OpenMyPrivacy: Effect()
        data class OpenMoreInfo(val email: String): Effect()
        data object OpenUsPrivacyForm: Effect()
        data object OpenFeedback: Effect()

        data class OpenDarkModeDialog(val listener: ThemePicker.ThemeSelectionListener): Effect()

        data class SetNotificationStatus(val areNotificationsEnabled: Boolean): Effect()
        data object RequestNotificationsPermission: Effect()
        data class OpenShareApp(val shareAppIntent: Intent): Effect()
        data object OpenDevOptions: Effect()
        data object RefreshContent: Effect()

        data class DisplayDevMode(val apiEndPoint: String): Effect()
        data object OpenAiNoticeWeb: Effect()
        data class OpenAccountCreated(val userInfo: String): Effect()
    }
}
