// Stand-in for Google Ad Manager's banner view (the ad SDK), which can't be had here: a plain
// stand-in, an empty frame that shows no advert; pause, resume and destroy change nothing.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout

class AdManagerAdView(context: Context) : FrameLayout(context) {
    fun pause() = Unit

    fun resume() = Unit

    fun destroy() = Unit
}
