/*
 * Declares the feature toggle contract. An implementation is initialized with a context and build
 * type, loads remote toggles as a flow, and answers boolean and string lookups by key.
 */
package app.featureflags

import android.content.Context
import kotlinx.coroutines.flow.Flow

const val FEATURE_ENABLE_IN_FEED_PLACEMENTS = "enable_in_feed_placements"
const val FEATURE_DUMMY_TOGGLE = "dummy_toggle"

interface FeatureFlags {
    suspend fun loadRemoteToggles(): Flow<Any>
    fun isEnabled(key: String): Boolean
    fun initialize(appContext: Context, isDebugBuild: Boolean)

    fun getString(key: String, defaultValue: String): String

    companion object Defaults {
        /**
         * Lists the allowed string values of the dummy toggle, keyed by its name.
         */
        fun dummyToggleOptions(): Map<String, List<String>> =
            mapOf(FEATURE_DUMMY_TOGGLE to listOf("none", "top", "bottom"))

        /** Every toggle's key. */
        fun allKeys(): List<String> = listOf(FEATURE_ENABLE_IN_FEED_PLACEMENTS, FEATURE_DUMMY_TOGGLE)

        val enabledFeedPlacements: List<String>
            get() = listOf(FEATURE_ENABLE_IN_FEED_PLACEMENTS)
    }
}
