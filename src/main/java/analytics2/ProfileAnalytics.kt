/*
 * Records account events: sign-in linking, login, logout, registration, profile and password
 * changes, and their errors. Most methods send one fixed-name event to the analytics service,
 * guarded by the consent flag from the delegated ConsentAware. The login, registration and error
 * methods add the trigger label, most of them also the provider label, and the error methods also
 * the numeric code. A login additionally updates the user's logged-in and subscription status in
 * the Chartbeat and Marfeel trackers, whether or not consent is given.
 */
package analytics2

import analytics.AnalyticsService
import chartbeat.ChartbeatManager
import consent.ConsentAware
import subscription.SubscriptionRepository
import analytics3.AnalyticsTracker
import analytics3.SsoUserLinker
import tracking.LoginProvider
import tracking.LoginTrigger
import analytics3.MarfeelTracker

internal class ProfileAnalytics(
    private val analyticsService: AnalyticsService,
    private val chartbeatManager: ChartbeatManager,
    private val marfeelAnalyticsRepository: MarfeelTracker,
    private val subscriptionRepository: SubscriptionRepository,
    private val initializer: ConsentAware,
) : AnalyticsTracker, SsoUserLinker, ConsentAware by initializer {

    /** Links the reader's sign-in id to their email in the analytics; nothing is sent without consent. */
    override suspend fun link(ssoUserId: String, userEmail: String) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "user linked",
                data = mapOf("sso user id" to ssoUserId, "email" to userEmail),
            )
    }

    override fun trackProfileDeleted() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "profile deleted",
            )
    }

    override fun trackAuthError() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "auth error",
            )
    }

    /**
     * Error events carry the integer code under "profile error code"; for example, a code of 401
     * is sent as a third entry beside the trigger and provider labels. trackUserLoginError reuses
     * the same key.
     */
    override fun trackProfileCreateError(
        trigger: LoginTrigger,
        provider: LoginProvider,
        errorCode: Int,
    ) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "profile created error",
                data = mapOf(
                    "login trigger" to trigger.label,
                    "login provider" to provider.label,
                    "profile error code" to errorCode,
                ),
            )
    }

    override fun trackPasswordReset() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "password reset",
            )
    }

    override fun trackPasswordResetRequested() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "password reset requested",
            )
    }

    override fun trackPasswordUpdated() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "password updated",
            )
    }

    override fun trackProfileChanged() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "profile changed",
            )
    }

    /**
     * Both status updates run before the consent check and regardless of it, so the two trackers
     * learn of the login even when no analytics event is sent.
     */
    override fun trackUserLogin(trigger: LoginTrigger, provider: LoginProvider) {
        // Subscription info is fetched from the repository separately for each tracker, not once.
        chartbeatManager.updateUserStatus(
            loggedIn = true,
            subscriptionInfo = subscriptionRepository.getSubscriptionInfo(),
        )
        marfeelAnalyticsRepository.updateUserStatus(
            loggedIn = true,
            subscriptionInfo = subscriptionRepository.getSubscriptionInfo(),
        )
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "user login",
                data = mapOf(
                    "login trigger" to trigger.label,
                    "login provider" to provider.label,
                ),
            )
    }

    /**
     * Carries only the trigger label, with no provider entry.
     */
    override fun trackRegistrationValuePropOpened(trigger: LoginTrigger) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "registration value prop opened",
                data = mapOf("login trigger" to trigger.label),
            )
    }

    /**
     * Logout sends only the analytics event; unlike login, it does not touch the Chartbeat or
     * Marfeel status.
     */
    override fun trackUserLogout() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "user logout",
            )
    }

    override fun trackProfileCreated(trigger: LoginTrigger, provider: LoginProvider) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "profile created",
                data = mapOf(
                    "login trigger" to trigger.label,
                    "login provider" to provider.label,
                ),
            )
    }

    /**
     * This method sends the same data shape as trackProfileCreateError, under a different event
     * name.
     */
    override fun trackUserLoginError(
        trigger: LoginTrigger,
        provider: LoginProvider,
        errorCode: Int,
    ) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "user login error",
                data = mapOf(
                    "login trigger" to trigger.label,
                    "login provider" to provider.label,
                    "profile error code" to errorCode,
                ),
            )
    }

    override fun trackProfileVerified() {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "profile verified",
            )
    }
}
