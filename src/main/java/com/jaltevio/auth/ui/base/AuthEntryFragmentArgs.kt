/*
 * Builds navigation arguments from a Bundle and requires a non-null ssoOrigin. fromBundle sets the
 * class loader, then checks that the key is present and that SsoEventOrigin is Parcelable or
 * Serializable. It then reads and casts the value and rejects null, throwing on each failed check.
 */
package com.jaltevio.auth.ui.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable

data class AuthEntryFragmentArgs(
    val ssoOrigin: SsoEventOrigin,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthEntryFragmentArgs {
            // Set before reading so that Parcelable or Serializable values are unmarshalled with
            // this app's classes.
            bundle.classLoader = AuthEntryFragmentArgs::class.java.classLoader
            val __ssoOrigin : SsoEventOrigin?
            if (bundle.containsKey("ssoOrigin")) {
                // The type check runs at runtime on the class. Java enums are Serializable, so an
                // enum SsoEventOrigin passes this branch.
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    __ssoOrigin = bundle.get("ssoOrigin") as SsoEventOrigin?
                } else {
                    throw UnsupportedOperationException(SsoEventOrigin::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__ssoOrigin == null) {
                    throw IllegalArgumentException("Argument \"ssoOrigin\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ssoOrigin\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return AuthEntryFragmentArgs(__ssoOrigin)
        }
    }
}
