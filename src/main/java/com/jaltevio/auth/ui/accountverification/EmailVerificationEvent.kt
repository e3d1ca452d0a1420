/*
 * Defines the events that the email verification view can emit; VerifyEmail carries the token to
 * verify.
 */
package com.jaltevio.auth.ui.accountverification

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class EmailVerificationEvent {
    @StabilityInferred(parameters = 1)
    data class VerifyEmail(val token: String) : EmailVerificationEvent()
}
