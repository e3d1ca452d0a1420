// Stand-in for the app's crash-reporting wrapper (Firebase Crashlytics), which can't be had here: a
// plain stand-in with the members the app calls. It reports nothing; each call is only logged.
package crashlytics

import timber.log.Timber

class CrashlyticsLogger {
    fun setCustomKey(key: String, value: Int) = Timber.tag("Crashlytics").d("%s = %d", key, value)

    fun setCustomKey(key: String, value: String) = Timber.tag("Crashlytics").d("%s = %s", key, value)
}
