/*
 * Lists the actions the auth screen can raise: opening legal pages, picking email sign-in,
 * registration or Google sign-in, and setting up social login for an origin.
 */
package com.jaltevio.auth.ui.base

import com.jaltevio.domain.model.auth.SsoEventOrigin
import app.auth.SocialLoginService

sealed class AuthEvent {
    data object OpenPrivacyPolicy : AuthEvent()
    data object OpenTerms : AuthEvent()
    data object UserClickOnEmailLogin : AuthEvent()
    data object UserClickOnRegistration : AuthEvent()
    data class UserClickOnGoogleLogin(val loginActivityRepository: SocialLoginService) : AuthEvent()
    data class SetupSocialLogin(val ssoEventOrigin: SsoEventOrigin) : AuthEvent()
}
