// Stand-in for the JW Player SDK, a video player that can't be had here (see JWPlayer): the licence
// key that the app hands the player. No key is made here: without the app's own, players refuse.
package com.jwplayer.pub.api.license

import android.content.Context

class LicenseUtil {
    fun setLicenseKey(context: Context, licenseKey: String) {
        key = licenseKey
    }

    companion object {
        internal var key: String = ""
    }
}
