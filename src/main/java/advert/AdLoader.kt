package advert

import ads.AdLoadError
import result.Result

/**
 * Loads one ad described by an AdvertData.
 */
interface AdLoader {
    /**
    Asynchronous function to load an Ad
     */
    suspend fun loadAd(advertData: AdvertData): Result<AdLoadError, Throwable>
}
