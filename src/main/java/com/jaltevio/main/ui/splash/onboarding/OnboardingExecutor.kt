/*
 * Drives onboarding. The bootstrap action records the display and dispatches the current sign-in
 * state. The three intents either hand over to sign-in or end onboarding through finish. Every
 * exit path marks the first run complete before its label goes out, so the flag is already
 * recorded when the splash acts on the label.
 */
package com.jaltevio.main.ui.splash.onboarding

import app.auth.SessionManager
import app.auth.StartupState
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import tracking.OnboardingTracker

/**
 * Shows whether the reader is signed in; going on to sign in, finishing, or coming back signed in
 * ends the first run, so onboarding is not shown again.
 */
internal class OnboardingExecutor(
    private val startupState: StartupState,
    private val session: SessionManager,
    private val tracker: OnboardingTracker,
) : CoroutineExecutor<OnboardingStore.Intent, Unit, OnboardingStore.State, OnboardingStore.State, OnboardingStore.Label>() {

    /**
     * Runs once from the store's Unit bootstrapper, before any intent is handled.
     */
    override fun executeAction(action: Unit) {
        tracker.trackOnboardingDisplayed()
        dispatch(OnboardingStore.State(session.isSignedIn()))
    }

    override fun executeIntent(intent: OnboardingStore.Intent) {
        when (intent) {
            OnboardingStore.Intent.SignIn -> {
                // Marked here as well, but without recording a dismissal, since the reader leaves
                // onboarding for sign-in rather than closing it.
                startupState.markFirstRunComplete()
                publish(OnboardingStore.Label.OpenSignIn)
            }
            OnboardingStore.Intent.AuthFinished -> {
                // Re-reads the session so the state matches the outcome of sign-in before
                // onboarding closes.
                dispatch(OnboardingStore.State(session.isSignedIn()))
                finish()
            }
            OnboardingStore.Intent.Finish -> finish()
        }
    }

    private fun finish() {
        startupState.markFirstRunComplete()
        tracker.trackOnboardingDismissed()
        publish(OnboardingStore.Label.Finished)
    }
}
