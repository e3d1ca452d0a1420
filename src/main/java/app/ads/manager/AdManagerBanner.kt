/*
 * Wraps an ad view so callers get it as a plain view and can pause, resume or destroy it, and
 * `resumed` keeps repeated pause or resume calls from reaching the ad view twice.
 */
package app.ads.manager

import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView
import ads.AdLoadError

open class AdManagerBanner(
    private val adView: AdManagerAdView
): AdLoadError {

    /**
     * Starts true, so a resume before any pause does nothing; subclasses read it to gate their own
     * calls.
     */
    internal var resumed: Boolean = true

    override val view: ViewGroup
        get() = adView

    override fun isAttached(): Boolean = adView.parent != null

    override fun pause() {
        if (resumed) {
            adView.pause()
        }
        resumed = false
    }

    override fun resume() {
        if (!resumed) {
            adView.resume()
        }
        resumed = true
    }

    override fun destroy() {
        adView.destroy()
    }

}
