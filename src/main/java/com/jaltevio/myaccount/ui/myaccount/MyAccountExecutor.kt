/*
 * Drives the account screen as an MVIKotlin coroutine executor. The Load action subscribes to the
 * session's user stream and dispatches a NotLogged, Deleted, Logged or Unverified state for each
 * emission. Screen intents become one-shot effects through publish, and most are followed by an
 * analytics call launched on the IO dispatcher. A single DevMode instance links version clicks to
 * the dev-mode effect. A job started in the constructor forwards external refresh events until
 * dispose cancels it. Some intents cast state() to State.Show and change it in place, so they
 * expect the screen to be showing already.
 */
package com.jaltevio.myaccount.ui.myaccount

import analytics.AnalyticsRepository
import analytics3.AnalyticsTracker
import android.content.Intent
import appinfo.AppInfo
import app.auth.SessionManager
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.get
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.jaltevio.domain.util.SubscriptionTrigger
import consent.ConsentRepository
import events.ExternalEvent
import events.ExternalEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import notification.NotificationsRepository
import subscription.SubscriptionRepository
import logging.Logger
import app.theme.ThemePicker

/**
 * Intents arrive as MyAccountStore.Action and bootstrap actions as MyAccountAction. Messages to
 * the reducer are AccountState and labels are Effect. Passing mainContext to the base class makes
 * plain scope.launch calls run on that dispatcher.
 */
internal class MyAccountExecutor(
    private val loginRepository: SessionManager,
    private val appInfo: AppInfo,
    private val notificationsRepository: NotificationsRepository,
    private val analytics: AnalyticsRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val subscriptionRepository: SubscriptionRepository,
    private val consentRepository: ConsentRepository,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<
    MyAccountStore.Action,
    MyAccountAction,
    MyAccountStore.State,
    AccountState,
    MyAccountStore.Effect,
    >(mainContext) {

    /**
     * Starts with debug off. The same instance backs debugFlow, isDebugEnabled and
     * onVersionClicked, so version clicks reach the screen only through this object.
     */
    private val devModeSettings: DevMode = DevMode(isDebug = false)
    /**
     * Assigned by listenForEvents from init, so it is always set before dispose reads it.
     */
    private lateinit var externalEventsObserverJob: Job

    /**
     * Runs at construction, so refresh events are forwarded even before any Load action.
     */
    init {
        listenForEvents()
    }

    /**
     * Publishes DisplayDevMode with the API endpoint on each true emission. False emissions
     * publish nothing.
     */
    private fun bindDevModeObserver() {
        scope.launch {
            devModeSettings.debugFlow.collect { isDebug ->
                if (isDebug) {
                    publish(MyAccountStore.Effect.DisplayDevMode(appInfo.apiEndPoint))
                }
            }
        }
    }

    /**
     * Collects for as long as the scope lives, dispatching a fresh state per emission with
     * notification and dev-mode flags read at that moment. result.get() yields null for an error
     * result as well as for no user, so a failed lookup also shows NotLogged.
     */
    private fun checkLoggedInStatus() {
        scope.launch {
            loginRepository.observeUser()
                .collect { result ->
                    when (val user = result.get()) {
                        null -> {
                            dispatch(
                                AccountState.NotLogged(
                                    ScreenState(appInfo, areNotificationsEnabled(), isDevModeEnabled()),
                                ),
                            )
                        }
                        else -> {
                            // Order matters: isDeleted is checked first, so a user who is both
                            // deleted and verified gets Deleted, not Logged. Only a user who is
                            // neither deleted nor verified reaches Unverified.
                            when {
                                user.isDeleted -> dispatch(
                                    AccountState.Deleted(
                                        ScreenState(appInfo, areNotificationsEnabled(), isDevModeEnabled(), true),
                                    ),
                                )
                                user.isVerified -> dispatch(
                                    AccountState.Logged(
                                        user,
                                        ScreenState(appInfo, areNotificationsEnabled(), isDevModeEnabled()),
                                    ),
                                )
                                else -> dispatch(
                                    AccountState.Unverified(
                                        user,
                                        ScreenState(appInfo, areNotificationsEnabled(), isDevModeEnabled()),
                                    ),
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Builds a bare ACTION_SEND intent carrying the text as EXTRA_TEXT with a plain-text MIME
     * type. The screen receives it inside the OpenShareApp effect.
     */
    private fun createShareIntent(shareText: String): Intent {
        return Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
    }

    private fun isDevModeEnabled(): Boolean {
        return devModeSettings.isDebugEnabled
    }

    private fun areNotificationsEnabled(): Boolean {
        return notificationsRepository.isEnabled()
    }

    /**
     * Only ExternalEvent.Refresh passes the filter; each one publishes RefreshContent. The job is
     * kept so dispose can cancel it.
     */
    private fun listenForEvents() {
        externalEventsObserverJob = scope.launch {
            ExternalEvents.events()
                .filter { it is ExternalEvent.Refresh }
                .collect {
                    publish(MyAccountStore.Effect.RefreshContent)
                }
        }
    }

    private fun logoutUser() {
        scope.launch {
            // logout runs in a coroutine, so trackUserLogout below is called before it
            // completes.
            loginRepository.logout()
        }
        // Called synchronously on the caller's thread, unlike the other tracking calls, which go
        // through runAsync.
        analyticsTracker.trackUserLogout()
    }

    /**
     * The click's effect on the UI appears only if bindDevModeObserver is collecting, which starts
     * with Load.
     */
    private fun onVersionClicked() {
        scope.launch { devModeSettings.onVersionClicked() }
    }

    private fun onSubscriptionTrigger(trigger: SubscriptionTrigger) {
        publish(MyAccountStore.Effect.OpenSubscription(trigger))
    }

    override fun executeAction(
        action: MyAccountAction,
    ) {
        // Each Load starts another pair of collectors without keeping their jobs, so repeated
        // Loads run several collectors side by side.
        when (action) {
            is MyAccountAction.Load -> {
                checkLoggedInStatus()
                bindDevModeObserver()
            }
        }
    }

    override fun executeIntent(
        intent: MyAccountStore.Action,
    ) {
        when (intent) {
            // Dispatches NotLogged at once instead of waiting for logout. If Load has run, the
            // user stream can dispatch NotLogged again once logout completes.
            MyAccountStore.Action.Logout -> {
                logoutUser()
                dispatch(
                    AccountState.NotLogged(
                        ScreenState(appInfo, areNotificationsEnabled(), isDevModeEnabled()),
                    ),
                )
            }
            MyAccountStore.Action.OpenAlreadyVerifiedAccount -> {
                publish(MyAccountStore.Effect.OpenAlreadyVerifiedAccount)
                trackAlreadyVerifiedAccountOpened()
            }
            MyAccountStore.Action.OpenMoreInfo -> {
                // Both casts throw ClassCastException unless the state is Show with an UnVerified
                // auth state. This intent is only valid on the unverified-account layout.
                val email = (state() as MyAccountStore.State.Show).authState
                    .let { it as MyAccountStore.State.AuthState.UnVerified }.userInfo.email
                publish(MyAccountStore.Effect.OpenMoreInfo(email))
                trackMoreInfoOpened()
            }
            is MyAccountStore.Action.OpenDarkModeDialog -> {
                // A new listener is built on every open from the prefs carried by the intent and
                // the analytics repository.
                publish(MyAccountStore.Effect.OpenDarkModeDialog(ThemePicker.createListener(intent.themePrefs, analytics)))
                trackDarkModeDialogOpened()
            }
            MyAccountStore.Action.OpenDevOptions -> {
                publish(MyAccountStore.Effect.OpenDevOptions)
                trackDevOptionsOpened()
            }
            MyAccountStore.Action.OpenFeedback -> {
                publish(MyAccountStore.Effect.OpenFeedback)
                trackFeedbackOpened()
            }
            MyAccountStore.Action.OpenLoginOrRegister -> {
                publish(MyAccountStore.Effect.OpenLoginOrRegister)
            }
            MyAccountStore.Action.AlreadyPremiumUser -> {
                publish(MyAccountStore.Effect.AlreadyPremiumUser)
            }
            MyAccountStore.Action.OpenMyDetails -> {
                publish(MyAccountStore.Effect.OpenMyDetails)
                trackMyDetailsOpened()
            }
            MyAccountStore.Action.OpenMyPrivacy -> {
                // With consent already given the privacy screen opens; otherwise the US privacy
                // form opens. Tracking runs in both cases.
                if (consentRepository.isConsentGiven()) {
                    publish(MyAccountStore.Effect.OpenMyPrivacy)
                } else {
                    publish(MyAccountStore.Effect.OpenUsPrivacyForm)
                }
                trackMyPrivacyOpened()
            }
            MyAccountStore.Action.OpenPrivacyPolicy -> {
                publish(MyAccountStore.Effect.OpenPrivacyPolicy)
                trackPrivacyPolicyOpened()
            }
            is MyAccountStore.Action.OpenShareApp -> {
                val shareIntent = createShareIntent(intent.shareText)
                publish(MyAccountStore.Effect.OpenShareApp(shareIntent))
                trackShareAppOpened()
            }
            MyAccountStore.Action.OpenTermsConditions -> {
                publish(MyAccountStore.Effect.OpenTermsConditions)
                trackTermsConditionsOpened()
            }
            MyAccountStore.Action.OpenAiNotice -> {
                publish(MyAccountStore.Effect.OpenAiNotice)
                trackAiNoticeOpened()
            }
            is MyAccountStore.Action.SetNotificationsEnabled -> {
                // The permission request is published only when switching on without permission.
                // The enabled flag is still stored as checked either way, and the state is changed
                // in place without passing through the reducer.
                if (intent.isChecked && !notificationsRepository.isPermissionGranted()) {
                    publish(MyAccountStore.Effect.RequestNotificationsPermission)
                }
                setConsent(intent.isChecked)
                (state() as MyAccountStore.State.Show).isNotificationsEnabled = intent.isChecked
            }
            MyAccountStore.Action.ShowMyDetails -> {
                publish(MyAccountStore.Effect.OpenMyDetails)
                trackMyDetailsOpened()
            }
            MyAccountStore.Action.VersionClicked -> {
                onVersionClicked()
            }
            is MyAccountStore.Action.SetDevModeEnabled -> {
                (state() as MyAccountStore.State.Show).devMode =
                    MyAccountStore.State.DevMode.ShowDevMode(appInfo.apiEndPoint)
            }
            // Reads the repository on the calling thread and reports the result as an effect
            // rather than a state change.
            MyAccountStore.Action.CheckNotificationStatus -> {
                val isEnabled = areNotificationsEnabled()
                publish(MyAccountStore.Effect.SetNotificationStatus(isEnabled))
            }
            // Unlike Logout, no NotLogged state is dispatched here. The screen updates only
            // through the user stream, if Load started it.
            MyAccountStore.Action.ClearUserData -> {
                logoutUser()
            }
            is MyAccountStore.Action.OpenSubscription -> onSubscriptionTrigger(intent.trigger)
            // runCatching turns an exception from fetchManagementUri into a failure. A failure is
            // only logged and no effect is published.
            MyAccountStore.Action.OpenManage -> {
                scope.launch {
                    runCatching { subscriptionRepository.fetchManagementUri() }
                        .onSuccess { uri -> publish(MyAccountStore.Effect.OpenManage(uri)) }
                        .onFailure { Logger.error(it) }
                }
            }
        }
    }

    // Runs the given action on the IO dispatcher.
    private fun runAsync(action: () -> Unit) {
        // The coroutine is not awaited, so the caller returns before the action runs.
        scope.launch(ioContext) { action() }
    }

    /**
     * Both writing the flag and logging the toggle happen off the calling thread.
     */
    private fun setConsent(checked: Boolean) {
        runAsync { setConsentAndTrack(checked) }
    }

    /**
     * The flag is stored before the analytics event is logged, so the event follows the change.
     */
    private fun setConsentAndTrack(checked: Boolean) {
        notificationsRepository.setEnabled(checked)
        analytics.logNotificationsToggled()
    }

    /**
     * Like the other track helpers below, this fires one analytics event through runAsync and
     * returns at once.
     */
    private fun trackAiNoticeOpened() {
        runAsync { analytics.logAiNoticeOpened() }
    }

    private fun trackAlreadyVerifiedAccountOpened() {
        runAsync { analytics.logAlreadyVerifiedAccountOpened() }
    }

    private fun trackDarkModeDialogOpened() {
        runAsync { analytics.logDarkModeDialogOpened() }
    }

    private fun trackDevOptionsOpened() {
        runAsync { analytics.logDevOptionsOpened() }
    }

    private fun trackFeedbackOpened() {
        runAsync { analytics.logFeedbackOpened() }
    }

    private fun trackMoreInfoOpened() {
        runAsync { analytics.logMoreInfoOpened() }
    }

    private fun trackMyDetailsOpened() {
        runAsync { analytics.logMyDetailsOpened() }
    }

    private fun trackMyPrivacyOpened() {
        runAsync { analytics.logMyPrivacyOpened() }
    }

    private fun trackPrivacyPolicyOpened() {
        runAsync { analytics.logPrivacyPolicyOpened() }
    }

    private fun trackShareAppOpened() {
        runAsync { analytics.logShareAppOpened() }
    }

    private fun trackTermsConditionsOpened() {
        runAsync { analytics.logTermsConditionsOpened() }
    }

    override fun dispose() {
        // Cancels the refresh-event collector started in init before the base executor disposes.
        externalEventsObserverJob.cancel()
        super.dispose()
    }
}
