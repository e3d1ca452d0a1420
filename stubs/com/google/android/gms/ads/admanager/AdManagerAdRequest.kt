// Stand-in for Google Ad Manager's ad request (the ad SDK), which can't be had here: a request
// with nothing in it.
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}
