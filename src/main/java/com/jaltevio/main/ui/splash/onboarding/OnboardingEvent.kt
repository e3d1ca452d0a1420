/*
 * Defines the three events the onboarding view can send, each as a singleton whose toString
 * returns its simple name.
 */
package com.jaltevio.main.ui.splash.onboarding

/**
 * Events sent by the onboarding view
 */
internal sealed class OnboardingEvent {
    data object SignInClicked : OnboardingEvent() {
        override fun toString(): String {
            return "SignInClicked"
        }
    }

    data object FinishOnboarding : OnboardingEvent() {
        override fun toString(): String {
            return "FinishOnboarding"
        }
    }

    data object OnAuthFinished : OnboardingEvent() {
        override fun toString(): String {
            return "OnAuthFinished"
        }
    }
}
