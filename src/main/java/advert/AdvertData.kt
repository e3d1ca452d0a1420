/*
 * Describes one ad unit to load; prebid counts as enabled only when a config with a non-empty
 * configId exists.
 */
package advert

import ads.AdFormat

data class AdvertData(
    val adUnitId: String,
    val adType: AdFormat,
    val prebidConfig: PrebidConfig? = null
) {
    val prebidEnabled = prebidConfig?.configId?.isNotEmpty() == true

    data class PrebidConfig(
        val configId: String,
        val appPage: String
    )
}
