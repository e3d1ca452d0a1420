package com.jaltevio.domain.model.auth

/** Where the sign-in flow opens. */
sealed class AuthEntry {
    /** After an account was created for [email], to verify it. */
    data class AccountCreated(val email: String) : AuthEntry()
}
