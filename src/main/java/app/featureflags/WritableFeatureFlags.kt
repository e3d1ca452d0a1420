/*
 * Adds local writes and an override switch to the read-only feature flags.
 */
package app.featureflags

interface WritableFeatureFlags : FeatureFlags {
    fun isOverrideEnabled(): Boolean
    fun setOverrideEnabled(enabled: Boolean)

    fun putBoolean(key: String, value: Boolean)

    fun putString(key: String, value: String)
}
