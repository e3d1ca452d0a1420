package com.jaltevio.auth.ui.base

import app.auth.SocialLoginService
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import account.SocialNetwork

/**
 * Binds this screen's intents, states and labels to the generic Store, so callers depend on this
 * interface rather than the implementation.
 */
interface AuthEntryStore : Store<AuthEntryStore.Intent2, AuthEntryStore.State2, AuthEntryStore.Label> {

    sealed class Intent2 {
        data object OnEmailRegisterResult : Intent2()
        /**
         * Carries the service in the intent itself, so whoever sends it decides which sign-in
         * service handles this login.
         */
        data class GoogleLogin(val loginActivityRepository: SocialLoginService) : Intent2()
        data object EmailLogin : Intent2()
        data object OpenTerms : Intent2()
        data object OpenPrivacyPolicy : Intent2()
        data object Registration : Intent2()
        data class ObserveSocialLogin(val ssoEventOrigin: SsoEventOrigin) : Intent2()
    }

    sealed class State2 {
        data object Initial : State2()
        /**
         * A null list is allowed here, separate from an empty list.
         */
        data class Show(val socialNetworks: List<SocialNetwork>?) : State2()
        data class Logged(val userInfo: UserInfo?, val shouldPopBackstack: Boolean) : State2()
        /**
         * shouldHideSocial lets an error screen also hide the social sign-in options.
         */
        data class Error(val authException: AuthException, val shouldHideSocial: Boolean) : State2()
    }

    /**
     * One-off navigation events, kept out of State2 so they are not replayed with it.
     */
    sealed class Label {
        data object OpenRegistration : Label()
        data object OpenEmailLogin : Label()
        data object OpenTerms : Label()
        data object OpenPrivacyPolicy : Label()
    }
}
