/*
 * Loads an advert by picking a loading strategy for each request and handing the request to it,
 * returning whatever result the strategy gives.
 */
package app.ads.manager

import advert.AdLoader
import advert.AdvertData
import ads.AdLoadError
import result.Result
import strategy.LoadAdvertStrategyFactory
import strategy.StrategyType

internal class AdvertLoaderFactory(
    private val loadAdvertStrategyFactory: LoadAdvertStrategyFactory
): AdLoader {

    override suspend fun loadAd(
        advertData: AdvertData
    ): Result<AdLoadError, Throwable> {
        // Data with prebid enabled takes the PREBID strategy, and all other data takes DEFAULT.
        val strategyType = if (advertData.prebidEnabled) StrategyType.PREBID else StrategyType.DEFAULT
        val strategy = loadAdvertStrategyFactory.create(strategyType)
        return strategy.loadAd(advertData)
    }
}
