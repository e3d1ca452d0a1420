/*
 * Builds a SharedPreferences store and a ConsentManager. The ConsentManager is given that kind of
 * store along with the flavor settings, the Teads limiter and analytics.
 */
package di

import analytics3.TopicPageListener
import android.content.Context
import android.content.SharedPreferences
import limiter.TeadsLimiter
import config.FlavorConfig
import privacy.AnalyticsRepositoryAdapter
import privacy.ConsentManager

object PreferencesModule {

    fun providePreferences(context: Context): SharedPreferences {
        // The name packageName plus _preferences in private mode matches Android's default
        // preferences file, so both refer to the same stored data.
        return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }

    fun provideConsentManager(
        flavorConfigurable: FlavorConfig,
        analyticsRepository: TopicPageListener,
        teadsLimiter: TeadsLimiter,
        consentSharedPreferences: SharedPreferences
    ): ConsentManager {
        // ConsentManager receives the analytics listener wrapped in an AnalyticsRepositoryAdapter,
        // not the listener itself. A new adapter and a new manager are made on each call.
        return ConsentManager(
            flavorConfigurable = flavorConfigurable,
            teadsLimiter = teadsLimiter,
            analyticsRepository = AnalyticsRepositoryAdapter(analyticsRepository),
            sharedPreferences = consentSharedPreferences
        )
    }
}
