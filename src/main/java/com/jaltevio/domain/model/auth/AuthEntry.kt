/*
 * Names the screen the sign-in flow starts on. Because AuthEntry is sealed, a when over it covers
 * four cases, two of which carry an email. AccountType gives the sign-in service's string for each
 * account kind.
 */
package com.jaltevio.domain.model.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where the sign-in flow opens. */
sealed class AuthEntry : Parcelable {
    /** After an account was created for [email], to verify it. */
    @Parcelize
    data class AccountCreated(val email: String) : AuthEntry()

    /** At the forgotten-password form, for [email]. */
    @Parcelize
    data class ForgotPassword(val email: String) : AuthEntry()

    /** At the email sign-in form. */
    @Parcelize
    data object LoginEmail : AuthEntry()

    /** At the choice of how to sign in. */
    @Parcelize
    data object Default : AuthEntry()
}

/** The ways into an account, as the sign-in service names them. */
enum class AccountType(val value: String) {
    /**
     * value holds the service's lowercase name, which differs from the enum's own name.
     */
    EMAIL("email"),
    GOOGLE("google"),
}
