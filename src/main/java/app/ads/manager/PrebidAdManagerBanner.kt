/*
 * Extends the banner so that pausing also stops the Prebid unit's auto refresh and resuming starts
 * it again.
 */
package app.ads.manager

import com.google.android.gms.ads.admanager.AdManagerAdView
import org.prebid.mobile.BannerAdUnit

class PrebidAdManagerBanner internal constructor(
    private val prebidAdUnit: BannerAdUnit?,
    adView: AdManagerAdView

) : AdManagerBanner(adView) {

    override fun pause() {
        if (resumed) {
            prebidAdUnit?.stopAutoRefresh()
        }
        // The `resumed` check must come before the super call, because super flips the flag.
        super.pause()
    }

    override fun resume() {
        if (!resumed) {
            prebidAdUnit?.resumeAutoRefresh()
        }
        super.resume()
    }
}
