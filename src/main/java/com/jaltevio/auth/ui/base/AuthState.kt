/*
 * Models what the auth screen can show: a signed-in result, an error with a flag about social
 * options, or a list of social networks.
 */
package com.jaltevio.auth.ui.base

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import account.SocialNetwork

sealed class AuthState {
    /**
     * userInfo is nullable even in the Logged state.
     */
    data class Logged(val userInfo: UserInfo?, val shouldPopBackstack: Boolean) : AuthState()
    data class Error(val authException: AuthException, val shouldHideSocial: Boolean) : AuthState()
    data class SocialNetworks(val socialNetworks: List<SocialNetwork>?) : AuthState()
}
