/*
 * Builds the auth container screen's arguments from a Bundle and gives a default for each key that
 * is absent. A key that is present but holds null throws IllegalArgumentException instead of
 * falling back to the default. The two object arguments are read by casting the Bundle value, so
 * their classes must be Parcelable or Serializable.
 */
package com.jaltevio.auth.ui.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import java.io.Serializable

data class AuthContainerFragmentArgs(
  val authEntry: AuthEntry,
  val ssoOrigin: SsoEventOrigin,
  val ssoMessage: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AuthContainerFragmentArgs {
      // Sets the class loader first so that Parcelable values of AuthEntry and SsoEventOrigin can
      // be unmarshalled from the Bundle.
      bundle.classLoader = AuthContainerFragmentArgs::class.java.classLoader
      val __ssoMessage : String
      // Only a missing key gives the empty string; a present key holding null throws.
      if (bundle.containsKey("ssoMessage")) {
        __ssoMessage = bundle.getString("ssoMessage")
            ?: throw IllegalArgumentException("Argument \"ssoMessage\" is marked as non-null but was passed a null value.")
      } else {
        __ssoMessage = ""
      }
      val __authEntry : AuthEntry?
      if (bundle.containsKey("authEntry")) {
        // This runtime check comes before the cast, because a Bundle can only hold Parcelable or
        // Serializable values of this type.
        if (Parcelable::class.java.isAssignableFrom(AuthEntry::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthEntry::class.java)) {
          __authEntry = bundle.get("authEntry") as AuthEntry?
        } else {
          throw UnsupportedOperationException(AuthEntry::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The deep link (app://signin) carries no arguments: it opens the choice of how to sign in.
        __authEntry = AuthEntry.Default
      }
      // This is reached with null only when the key exists and holds null, because an absent key
      // already got a default.
      if (__authEntry == null) {
        throw IllegalArgumentException("Argument \"authEntry\" is marked as non-null but was passed a null value.")
      }
      val __ssoOrigin : SsoEventOrigin?
      if (bundle.containsKey("ssoOrigin")) {
        if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
          __ssoOrigin = bundle.get("ssoOrigin") as SsoEventOrigin?
        } else {
          throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // As from My Account, for the deep link.
        __ssoOrigin = SsoEventOrigin.MyAccount(Trigger.Screen)
      }
      if (__ssoOrigin == null) {
        throw IllegalArgumentException("Argument \"ssoOrigin\" is marked as non-null but was passed a null value.")
      }
      // The constructor takes authEntry, ssoOrigin and then ssoMessage, which is not the order
      // they are read in.
      return AuthContainerFragmentArgs(__authEntry, __ssoOrigin, __ssoMessage)
    }
  }
}
