/*
 * Turns auth-entry screen intents into navigation labels, Google login requests and AuthState
 * messages for the store. Navigation intents publish a label straight away. Observing social login
 * does three things: it records the SSO origin, collects login results from
 * SocialAuthenticationSdk, and loads the social-network buttons. Each login result is sent to
 * analytics under the Google provider and becomes a Logged or Error state. Repository reads run on
 * ioContext, and every state dispatch is switched back to mainContext through
 * dispatchOnMainContext.
 */
package com.jaltevio.auth.ui.base

import analytics3.AnalyticsTracker
import analytics3.SsoEventMapper
import com.jaltevio.auth.ui.base.AuthEntryStore.State2 as AuthModel
import com.jaltevio.auth.ui.base.AuthEntryStore.Label as AuthSideEffect
import com.jaltevio.auth.ui.base.AuthEntryStore.Intent as Intent2
import tracking.LoginProvider
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import login.LoginRepository
import app.auth.SocialLoginService
import app.auth.SocialNetworkSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor as Executor
import pg.SocialAuthEvent
import pg.SocialAuthenticationSdk
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import account.SocialNetwork

internal class AuthEntryExecutor(
    private val socialProvidersRepository: SocialNetworkSource,
    private val loginRepository: LoginRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : Executor<Intent2, Any, AuthModel, AuthState, AuthSideEffect>(mainContext) {

    override fun executeIntent(intent: Intent2) {
        // The `when` is used as an expression, so it must cover every Intent2 case, and a new
        // intent will not compile without its own branch here.
        return when(intent) {
            Intent2.EmailLoginIntent -> publish(AuthSideEffect.OpenEmailLoginLabel)
            is Intent2.GoogleLoginIntent -> requestGoogleLogin(intent.loginActivityRepository)
            Intent2.RegistrationIntent -> publish(AuthSideEffect.OpenRegistrationLabel)
            Intent2.OpenPrivacyPolicyIntent -> publish(AuthSideEffect.OpenPrivacyPolicyLabel)
            Intent2.OpenTermsIntent -> publish(AuthSideEffect.OpenTermsLabel)
            is Intent2.ObserveSocialLoginIntent -> observeSocialLogin(intent.ssoEventOrigin)
            Intent2.EmailRegisterResultIntent -> onEmailRegisterResult()
        }
    }

    /**
     * Repository callbacks run inside ioContext, so this switch keeps every dispatch to the store
     * on mainContext.
     */
    private suspend fun dispatchOnMainContext(newState: AuthState) {
        withContext(mainContext) {
            dispatch(newState)
        }
    }

    /**
     * The origin goes to the repository before collection starts, and the same value is reused for
     * analytics on every result. collectLatest cancels tracking and dispatch still in progress for
     * an earlier result when a newer one arrives.
     */
    private fun observeSocialLogin(origin: SsoEventOrigin) {
        loginRepository.setSsoOrigin(origin)
        scope.launch {
            // Only login results are of interest here
            SocialAuthenticationSdk.observeAuthentication()
                .filter { event -> event is SocialAuthEvent.LoginResult }
                .collectLatest { event ->
                    when (event) {
                        is SocialAuthEvent.LoginResult.Success -> trackSsoSuccess(event.userInfo, origin)
                        is SocialAuthEvent.LoginResult.Failure -> trackSsoFailure(event.error as AuthException, origin)
                    }
                }
        }
        // This runs right after the collector is launched, not after a result, so the buttons load
        // while the login stream is being observed.
        setupSocialButtons()
    }

    /**
     * Nothing is dispatched if there is no cached user. Unlike SSO success, Logged here keeps the
     * back stack.
     */
    private fun onEmailRegisterResult() {
        scope.launch {
            withContext(ioContext) {
                loginRepository.getCachedUser().onSuccess {
                    dispatchOnMainContext(AuthState.Logged(userInfo = it, shouldPopBackstack = false))
                }
            }
        }
    }

    /**
     * A null errorCode is reported to analytics as 0. shouldHideSocial is false, so the social
     * buttons stay visible after a failed SSO attempt.
     */
    private suspend fun trackSsoFailure(error: AuthException, ssoEventOrigin: SsoEventOrigin) {
        analyticsTracker.trackUserLoginError(
            SsoEventMapper.map(ssoEventOrigin),
            LoginProvider.GOOGLE,
            error.errorCode ?: 0,
        )
        dispatchOnMainContext(newState = AuthState.Error(authException = error, shouldHideSocial = false))
    }

    private suspend fun trackSsoSuccess(result: UserInfo, ssoEventOrigin: SsoEventOrigin) {
        analyticsTracker.trackUserLogin(
            SsoEventMapper.map(ssoEventOrigin),
            LoginProvider.GOOGLE,
        )
        dispatchOnMainContext(newState = AuthState.Logged(userInfo = result, shouldPopBackstack = true))
    }

    /**
     * Nothing is returned here; this executor learns the outcome only through the SDK stream
     * collected in observeSocialLogin.
     */
    private fun requestGoogleLogin(loginActivityRepository: SocialLoginService) {
        loginActivityRepository.selectSocialNetwork(SocialNetwork.GOOGLE)
    }

    private fun setupSocialButtons() {
        scope.launch {
            withContext(ioContext) {
                // On failure the list falls back to empty, so the UI always gets a SocialNetworks
                // state whichever way loading ends.
                socialProvidersRepository
                    .getSocialNetworks()
                    .onSuccess { dispatchOnMainContext(newState = AuthState.SocialNetworks(it)) }
                    .onFailure { dispatchOnMainContext(newState = AuthState.SocialNetworks(emptyList())) }
            }
        }
    }
}
