// Stand-in for Google Ad Manager's banner view (the ad SDK), which can't be had here: a plain
// stand-in, an empty frame that shows no advert. Every load answers "no fill" to its listener;
// pause, resume and destroy change nothing.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null

    fun loadAd(request: AdManagerAdRequest) {
        // The failure reaches the listener before loadAd returns, whereas the SDK reports a load
        // later, after its network request.
        adListener?.onAdFailedToLoad(LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"))
    }

    fun pause() = Unit

    fun resume() = Unit

    fun destroy() = Unit
}
