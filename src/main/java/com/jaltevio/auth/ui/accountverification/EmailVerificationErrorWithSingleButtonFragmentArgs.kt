/*
 * Holds the four strings that the one-button email verification error screen needs, and rebuilds
 * them from a navigation Bundle. fromBundle reads title, text, buttonText and errorType in that
 * order. It throws IllegalArgumentException at the first key that is absent or mapped to null. A
 * caller therefore gets either a complete object or an exception. As a data class, two instances
 * with equal strings compare equal.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class EmailVerificationErrorWithSingleButtonFragmentArgs(
    val title: String,
    val text: String,
    val buttonText: String,
    val errorType: String
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailVerificationErrorWithSingleButtonFragmentArgs {
            // Sets the loader that the Bundle uses when it unparcels its contents, before any key
            // is read.
            bundle.classLoader = EmailVerificationErrorWithSingleButtonFragmentArgs::class.java.classLoader
            // containsKey tells a missing key apart from one that is stored as null, and each case
            // throws with its own message. For example, a bundle with "title" mapped to null fails
            // at the null check, while a bundle without "title" fails in the else branch.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __text : String?
            if (bundle.containsKey("text")) {
                __text = bundle.getString("text")
                if (__text == null) {
                    throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
            }
            // Every key is read the same way, so if several are bad, only the first one in this
            // order is reported.
            val __buttonText : String?
            if (bundle.containsKey("buttonText")) {
                __buttonText = bundle.getString("buttonText")
                if (__buttonText == null) {
                    throw IllegalArgumentException("Argument \"buttonText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
            }
            val __errorType : String?
            if (bundle.containsKey("errorType")) {
                __errorType = bundle.getString("errorType")
                if (__errorType == null) {
                    throw IllegalArgumentException("Argument \"errorType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"errorType\" is missing and does not have an android:defaultValue")
            }
            // This line runs only when all four values passed their null checks, so each one is
            // smart-cast to a non-null String here.
            return EmailVerificationErrorWithSingleButtonFragmentArgs(__title, __text, __buttonText, __errorType)
        }
    }
}
