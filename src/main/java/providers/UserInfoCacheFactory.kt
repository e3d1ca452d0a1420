/*
 * Builds a UserInfoCache that holds the user in a field and, once saved, as Moshi JSON in private
 * shared preferences. Reads use the field first and otherwise parse the stored JSON. A parsed copy
 * is never put back in the field, so each such read parses the JSON again.
 */
package providers

import android.content.Context
import app.auth.UserInfoCache
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import com.jaltevio.domain.model.auth.UserInfo
import com.squareup.moshi.Moshi
import json.JsonAdapterFactory

/** The signed-in user's account, kept in memory and, once saved, across launches. */
object UserInfoCacheFactory {
    /**
     * Returns a new cache on each call: the instances share the preferences file but not the
     * in-memory user.
     */
    fun provide(context: Context): UserInfoCache = PreferencesUserInfoCache(context)

    private class PreferencesUserInfoCache(context: Context) : UserInfoCache {
        private val preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        private val adapter = Moshi.Builder().add(JsonAdapterFactory()).build().adapter(UserInfo::class.java)
        private var userInfo: UserInfo? = null

        override fun isCached(): Boolean = userInfo != null

        /** Null when nothing is cached or saved; a saved copy that can't be read is a failure. */
        override fun getUserInfo(): Result<UserInfo, Throwable>? =
            userInfo?.let { Ok(it) } ?: preferences.getString(KEY, null)?.let { json -> runCatching { adapter.fromJson(json)!! } }

        // Memory only, so the user is gone after a restart and hasUserInfo stays false.
        override fun setUserInfo(userInfo: UserInfo) {
            this.userInfo = userInfo
        }

        override fun clear() {
            userInfo = null
            preferences.edit().remove(KEY).apply()
        }

        override fun saveUserInfo(userInfo: UserInfo) {
            setUserInfo(userInfo)
            preferences.edit().putString(KEY, adapter.toJson(userInfo)).apply()
        }

        // Checks storage only, so it can disagree with isCached, which checks memory only.
        override fun hasUserInfo(): Boolean = preferences.contains(KEY)
    }

    private const val KEY = "user_info"
}
