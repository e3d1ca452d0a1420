/*
 * Builds the navigation directions for the email login, email registration and account-created
 * screens. The companion's factory functions return private data classes, so callers only see
 * NavDirections. Each class pairs an action id from the aliased R.id with an arguments Bundle that
 * is built fresh on every read. The origin is stored under "ssoOrigin" as Parcelable or
 * Serializable, whichever its class supports; if it supports neither, reading arguments throws.
 */
package com.jaltevio.auth.ui.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable
import com.solrodor.news.R.id as NavigationActionIds

/**
 * The private constructor leaves the companion's factory functions as the only entry point, so the
 * direction classes stay hidden.
 */
class AuthEntryDirections private constructor() {
    companion object {
        fun loginEmailAction(ssoOrigin: SsoEventOrigin, displayBackButton: Boolean): NavDirections =
            ActionLoginEmail(ssoOrigin = ssoOrigin, displayBackButton = displayBackButton)

        fun registerEmailAction(ssoOrigin: SsoEventOrigin): NavDirections = ActionRegisterEmail(ssoOrigin = ssoOrigin)

        fun accountCreatedAction(email: String, ssoOrigin: SsoEventOrigin): NavDirections =
            ActionAccountCreated(email = email, ssoOrigin = ssoOrigin)
    }

    private data class ActionLoginEmail(val ssoOrigin: SsoEventOrigin, val displayBackButton: Boolean) : NavDirections {
        override val actionId: Int = NavigationActionIds.actionLoginEmail
        /**
         * A new Bundle is made on every access, so changing one returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The origin is stored the way its type supports
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putParcelable("ssoOrigin", ssoOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putSerializable("ssoOrigin", ssoOrigin as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the direction is
                    // created, so a bad origin type shows up at navigation time.
                    throw UnsupportedOperationException(
                        SsoEventOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The flag goes in after the origin; key order does not matter to a Bundle.
                bundle.putBoolean("displayBackButton", displayBackButton)
                return bundle
            }
    }

    /**
     * Same as the login action but without the back-button flag, so only the origin is carried.
     */
    private data class ActionRegisterEmail(val ssoOrigin: SsoEventOrigin) : NavDirections {
        override val actionId: Int = NavigationActionIds.actionRegisterEmail
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putParcelable("ssoOrigin", ssoOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putSerializable("ssoOrigin", ssoOrigin as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SsoEventOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    /**
     * As data classes, two directions with equal email and origin compare equal and hash the same.
     */
    private data class ActionAccountCreated(val email: String, val ssoOrigin: SsoEventOrigin) : NavDirections {
        override val actionId: Int = NavigationActionIds.actionAccountCreated
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The email is stored as given; a Bundle accepts any string here, including an
                // empty one.
                bundle.putString("email", email)
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putParcelable("ssoOrigin", ssoOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putSerializable("ssoOrigin", ssoOrigin as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SsoEventOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }
}
