// Stand-in for Firebase Crashlytics (crash reporting), which can't be had here: it keeps the custom
// keys that the app sets, as a crash report would carry them.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /**
     * The SDK has no public map like this; its keys go only into crash reports.
     */
    val customKeys = mutableMapOf<String, Any>()

    fun setCustomKey(key: String, value: Boolean) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
