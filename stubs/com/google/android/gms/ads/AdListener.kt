// Stand-in for the ad SDK's load listener and load error, which can't be had here: the two answers
// a load gets.
package com.google.android.gms.ads

/**
 * Only the load callbacks are here; the SDK's listener also has click, open, close and impression
 * callbacks.
 */
open class AdListener {
    open fun onAdLoaded() = Unit

    open fun onAdFailedToLoad(error: LoadAdError) = Unit
}

class LoadAdError(val code: Int, val message: String) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
