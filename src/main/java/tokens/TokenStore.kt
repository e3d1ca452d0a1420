/*
 * Keeps the sign-in tokens and a session id in SharedPreferences; the getters read the stored
 * value on every call, so they follow save and clear straight away.
 */
package tokens

import android.content.SharedPreferences
import java.util.UUID

/** The signed-in session's tokens, kept across launches; empty strings when signed out. */
class TokenStore(private val sharedPreferences: SharedPreferences) {
    val accessToken: String get() = sharedPreferences.getString(ACCESS_TOKEN, null).orEmpty()
    val refreshToken: String get() = sharedPreferences.getString(REFRESH_TOKEN, null).orEmpty()
    val sessionId: String get() = sharedPreferences.getString(SESSION_ID, null).orEmpty()

    /** A new access token starts a new session id unless the session already has one. */
    fun save(accessToken: String, refreshToken: String) {
        // sessionId is read before this edit, so the first save makes a random UUID, later saves
        // keep it, and only a clear before the next save gives a new one.
        sharedPreferences.edit()
            .putString(ACCESS_TOKEN, accessToken)
            .putString(REFRESH_TOKEN, refreshToken)
            .putString(SESSION_ID, sessionId.ifEmpty { UUID.randomUUID().toString() })
            .apply()
    }

    fun clear() {
        // Removes every key in these preferences, not just the three below.
        sharedPreferences.edit().clear().apply()
    }

    private companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val SESSION_ID = "session_id"
    }
}
