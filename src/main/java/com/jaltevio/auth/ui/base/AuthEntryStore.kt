/*
 * Defines the contract of the MVIKotlin store behind the sign-in entry screen. Intents go in, a
 * State2 value comes out to render, and Labels carry one-off navigation requests.
 */
package com.jaltevio.auth.ui.base

import account.SocialNetwork
import app.auth.SocialLoginService
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

/** The sign-in entry: the ways in that it offers, and where each leads. */
interface AuthEntryStore : Store<AuthEntryStore.Intent, AuthEntryStore.State2, AuthEntryStore.Label> {
    sealed class Intent {
        data object EmailLoginIntent : Intent()
        /**
         * The social login service travels inside the intent, so each request supplies its own
         * instance.
         */
        data class GoogleLoginIntent(val loginActivityRepository: SocialLoginService) : Intent()
        data object RegistrationIntent : Intent()
        data object OpenPrivacyPolicyIntent : Intent()
        data object OpenTermsIntent : Intent()
        /**
         * The origin given here is the same SsoEventOrigin type that the directions pass to later
         * screens.
         */
        data class ObserveSocialLoginIntent(val ssoEventOrigin: SsoEventOrigin) : Intent()
        data object EmailRegisterResultIntent : Intent()
    }

    /**
     * The provider starts the store in Initial, and its reducer only ever produces Show, Logged or
     * Error after that.
     */
    sealed class State2 {
        data object Initial : State2()
        data class Show(val socialNetworks: List<SocialNetwork>?) : State2()
        data class Logged(val userInfo: UserInfo?, val shouldPopBackstack: Boolean) : State2()
        data class Error(val authException: AuthException, val shouldHideSocial: Boolean) : State2()
    }

    /**
     * Labels are emitted as events outside State2, so a navigation request is not stored and
     * replayed like state.
     */
    sealed class Label {
        data object OpenTermsLabel : Label()
        data object OpenPrivacyPolicyLabel : Label()
        data object OpenEmailLoginLabel : Label()
        data object OpenRegistrationLabel : Label()
    }
}
