/*
 * Declares the onboarding store's contract: three intents in, a single sign-in flag as state, and
 * two labels that tell the host where to go next.
 */
package com.jaltevio.main.ui.splash.onboarding

import com.arkivanov.mvikotlin.core.store.Store

/** The first run's onboarding: the reader signs in or goes on to the app. */
internal interface OnboardingStore : Store<OnboardingStore.Intent, OnboardingStore.State, OnboardingStore.Label> {
    sealed class Intent {
        data object Finish : Intent()
        data object AuthFinished : Intent()
        data object SignIn : Intent()
    }

    data class State(val isSignedIn: Boolean = false)

    sealed class Label {
        data object OpenSignIn : Label()

        /** Onboarding is over and is not shown again. */
        data object Finished : Label()
    }
}
