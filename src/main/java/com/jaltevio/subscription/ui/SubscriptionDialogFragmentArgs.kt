/*
 * Rebuilds the subscription dialog's navigation arguments from a Bundle by reading the required
 * "trigger" entry and wrapping it in an immutable NavArgs value.
 */
package com.jaltevio.subscription.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.util.SubscriptionTrigger
import java.io.Serializable

public data class SubscriptionDialogFragmentArgs(
  public val trigger: SubscriptionTrigger,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SubscriptionDialogFragmentArgs {
      // Sets this class's loader on the bundle before reading, so a parcelled value can be
      // restored with the right classes.
      bundle.setClassLoader(SubscriptionDialogFragmentArgs::class.java.classLoader)
      val __trigger : SubscriptionTrigger?
      if (bundle.containsKey("trigger")) {
        if (Parcelable::class.java.isAssignableFrom(SubscriptionTrigger::class.java) ||
            Serializable::class.java.isAssignableFrom(SubscriptionTrigger::class.java)) {
          // A key that is present but holds null is rejected here, so the returned args never
          // carry a null trigger.
          __trigger = bundle.get("trigger") as SubscriptionTrigger?
          if (__trigger == null) {
            throw IllegalArgumentException("Argument \"trigger\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SubscriptionTrigger::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The argument has no default, so a bundle without "trigger" fails here instead of
        // producing args.
        throw IllegalArgumentException("Required argument \"trigger\" is missing and does not have an android:defaultValue")
      }
      return SubscriptionDialogFragmentArgs(__trigger)
    }
  }
}
