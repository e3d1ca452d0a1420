/*
 * Exposes PrebidConfigs, typed as a TopicIdlingResource, through a getter read on every access.
 */
package app.prebid

import li.PrebidConfigs
import li.TopicIdlingResource

object PrebidSettings {
    val config: TopicIdlingResource
        get() = PrebidConfigs
}
