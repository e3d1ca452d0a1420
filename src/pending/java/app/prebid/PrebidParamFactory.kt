/*
 * Builds PrebidParams for banner, video and native formats, each from only the config's
 * configId(), so all three give parameters built from the same value.
 */
package app.prebid

import b9.PrebidParams
import oc.OzonePrebidConfig

object PrebidParamFactory {
    fun createBannerParams(ozonePrebidConfig: OzonePrebidConfig) = PrebidParams(ozonePrebidConfig.configId())

    fun createVideoParams(ozonePrebidConfig: OzonePrebidConfig) = PrebidParams(ozonePrebidConfig.configId())

    fun createNativeParams(ozonePrebidConfig: OzonePrebidConfig) = PrebidParams(ozonePrebidConfig.configId())
}
