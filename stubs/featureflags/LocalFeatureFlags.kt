// Stand-in for the remote feature-toggle service, which can't be had here: the app's FeatureFlags
// answered from local preferences, with the toggles that FeatureFlags.Defaults turns on.
package featureflags

import android.content.Context
import android.content.SharedPreferences
import app.featureflags.FeatureFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LocalFeatureFlags(private val preferences: SharedPreferences) : FeatureFlags {
    /** The toggles on now, as the remote service would deliver them. */
    override suspend fun loadRemoteToggles(): Flow<Any> =
        flowOf(FeatureFlags.enabledFeedPlacements.filter(::isEnabled))

    override fun isEnabled(key: String): Boolean =
        preferences.getBoolean(key, key in FeatureFlags.enabledFeedPlacements)

    /** The toggles are local, so there is no service to connect to. */
    override fun initialize(appContext: Context, isDebugBuild: Boolean) = Unit

    override fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue
}
