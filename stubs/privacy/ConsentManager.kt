// Stand-in for the consent-management SDK (the consent dialog and its vendor list), which can't be
// had here: a plain stand-in that holds what the app hands it. The app's own consent state stays in
// ConsentRepository and ConsentGate.
package privacy

import android.content.SharedPreferences
import analytics3.TopicPageListener
import config.FlavorConfig
import limiter.TeadsLimiter

class ConsentManager(
    val flavorConfigurable: FlavorConfig,
    val teadsLimiter: TeadsLimiter,
    val analyticsRepository: AnalyticsRepositoryAdapter,
    val sharedPreferences: SharedPreferences,
)

/** Hands the app's analytics listener to the consent SDK stand-in. */
class AnalyticsRepositoryAdapter(val analyticsRepository: TopicPageListener)
