/*
 * Turns the callback-based banner load into a suspend call. Each strategy builds a fresh
 * AdManagerAdView for the advert's unit and requests an ad. It resumes with a success that wraps
 * the banner its lambda builds, or with a failure that carries the view. The two strategies differ
 * only in that wrapper.
 */
package strategy

import ads.AdLoadError
import advert.AdvertData
import android.content.Context
import app.ads.manager.AdManagerBanner
import app.ads.manager.AdViewException
import app.ads.manager.PrebidAdManagerBanner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.prebid.mobile.BannerAdUnit
import result.ApiResult
import result.Failure
import result.Result

/** How an advert is asked for: from the ad service alone, or after header bidding. */
enum class StrategyType { DEFAULT, PREBID }

/** One way of loading an advert. */
fun interface LoadAdvertStrategy {
    /**
     * Suspends until the ad view reports either a load or a failure.
     */
    suspend fun loadAd(advertData: AdvertData): Result<AdLoadError, Throwable>
}

/**
 * Makes the advert loads of each kind. Both ask the ad service for a banner in the unit of the
 * advert data; a failed load hands back its view, for an in-house advert to fill.
 */
class LoadAdvertStrategyFactory(private val context: Context) {
    fun create(type: StrategyType): LoadAdvertStrategy = when (type) {
        StrategyType.DEFAULT -> LoadAdvertStrategy { load(it) { view -> AdManagerBanner(view) } }
        StrategyType.PREBID -> LoadAdvertStrategy { load(it) { view -> PrebidAdManagerBanner(BannerAdUnit(), view) } }
    }

    private suspend fun load(
        advertData: AdvertData,
        banner: (AdManagerAdView) -> AdLoadError,
    ): Result<AdLoadError, Throwable> = suspendCancellableCoroutine { continuation ->
        val view = AdManagerAdView(context).apply { adUnitId = advertData.adUnitId }
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The isActive check lets only the first callback resume the call. A later
                // callback, or one that arrives after cancellation, is ignored instead of resuming
                // twice.
                if (continuation.isActive) continuation.resume(ApiResult(banner(view)))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (continuation.isActive) continuation.resume(Failure(AdViewException(view)))
            }
        }
        // The request starts only after the listener is attached, so neither outcome can arrive
        // unheard.
        view.loadAd(AdManagerAdRequest.Builder().build())
    }
}
