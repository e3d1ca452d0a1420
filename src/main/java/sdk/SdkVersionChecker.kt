/*
 * True when the device API level is at least sdkInt; for example, 34 passes a check against 33.
 */
package sdk

import android.os.Build

/** The Android release the app runs on. */
object SdkVersionChecker {
    fun isAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt
}
