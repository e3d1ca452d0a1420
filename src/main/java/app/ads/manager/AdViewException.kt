/*
 * Exception that carries the ad view it concerns as a field.
 */
package app.ads.manager

import com.google.android.gms.ads.admanager.AdManagerAdView

internal class AdViewException(
    val adView: AdManagerAdView
): Exception()
