/*
 * Outcome of a password update: cancelled, succeeded, or errored, where an error is either
 * unrecognized or carries an AuthException.
 */
package com.jaltevio.auth.ui.updatepassword

import com.jaltevio.domain.model.auth.AuthException

sealed class UpdatePasswordResult {
    object Cancelled : UpdatePasswordResult()
    object Succeeded: UpdatePasswordResult()
    sealed class Errored: UpdatePasswordResult() {
        object Unrecognized : Errored()
        data class Failure(val authException: AuthException) : Errored()
    }
}
