package prefs

import android.content.SharedPreferences

/** The metered paywall's count of articles opened in the current term, and when the term started. */
class MeteredPaywallPrefs(private val sharedPreferences: SharedPreferences) {
    val count: Long get() = sharedPreferences.getLong(COUNT, 0)

    fun incrementCount() = sharedPreferences.edit().putLong(COUNT, count + 1).apply()

    /** 0 until a term has started. */
    fun termStartTime(): Long = sharedPreferences.getLong(TERM_START, 0)

    fun setTermStartTime(time: Long) = sharedPreferences.edit().putLong(TERM_START, time).apply()

    /** Starts a new term at [termStartTime] with nothing counted. */
    fun reset(termStartTime: Long) = sharedPreferences.edit().putLong(COUNT, 0).putLong(TERM_START, termStartTime).apply()

    private companion object {
        const val COUNT = "metered_paywall_count"
        const val TERM_START = "metered_paywall_term_start"
    }
}
