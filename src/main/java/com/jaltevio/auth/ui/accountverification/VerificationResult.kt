/*
 * Models the outcome of email verification: either Success, or an Error that is still Pending or
 * is a Failure carrying its AuthException. The class is internal, so it is visible only inside its
 * module.
 */
package com.jaltevio.auth.ui.accountverification

import androidx.compose.runtime.internal.StabilityInferred
import com.jaltevio.domain.model.auth.AuthException

@StabilityInferred(parameters = 1)
internal sealed class VerificationResult {
    @StabilityInferred(parameters = 1)
    object Success : VerificationResult()

    @StabilityInferred(parameters = 1)
    sealed class Error : VerificationResult() {
        @StabilityInferred(parameters = 1)
        object Pending : Error()

        @StabilityInferred(parameters = 0)
        data class Failure(val authException: AuthException) : Error()
    }
}
