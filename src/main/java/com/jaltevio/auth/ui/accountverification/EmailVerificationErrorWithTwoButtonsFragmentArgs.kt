/*
 * Holds the title, body text and the labels for the left and right buttons of the two-button email
 * verification error screen, and rebuilds them from a navigation Bundle. fromBundle checks title,
 * text, leftButtonText and rightButtonText in that fixed order. It throws IllegalArgumentException
 * at the first key that is missing or mapped to null, so no partly filled instance is ever
 * returned. Unlike the one-button arguments, this class has no errorType.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class EmailVerificationErrorWithTwoButtonsFragmentArgs(
    val title: String,
    val text: String,
    val leftButtonText: String,
    val rightButtonText: String
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailVerificationErrorWithTwoButtonsFragmentArgs {
            // Sets the Bundle's class loader before any value is read from it.
            bundle.classLoader = EmailVerificationErrorWithTwoButtonsFragmentArgs::class.java.classLoader
            // A key stored with a null value and a key that is entirely absent both fail, but with
            // different messages. This lets a maintainer see whether the caller passed null or
            // left the argument out.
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
            // The left and right labels are separate keys, so passing only one of them still fails
            // on the other.
            val __leftButtonText : String?
            if (bundle.containsKey("leftButtonText")) {
                __leftButtonText = bundle.getString("leftButtonText")
                if (__leftButtonText == null) {
                    throw IllegalArgumentException("Argument \"leftButtonText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"leftButtonText\" is missing and does not have an android:defaultValue")
            }
            val __rightButtonText : String?
            if (bundle.containsKey("rightButtonText")) {
                __rightButtonText = bundle.getString("rightButtonText")
                if (__rightButtonText == null) {
                    throw IllegalArgumentException("Argument \"rightButtonText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rightButtonText\" is missing and does not have an android:defaultValue")
            }
            // This line is reached only after all four checks pass, and the values keep the order
            // of the constructor parameters.
            return EmailVerificationErrorWithTwoButtonsFragmentArgs(__title, __text, __leftButtonText, __rightButtonText)
        }
    }
}
