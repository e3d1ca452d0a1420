/*
 * Keeps the home feed's placement settings in shared preferences, with the hidden kinds also
 * cached in memory. Hiding is staged: addType collects kind keys in an edit set, and save merges
 * them into the hidden set and writes it. Cancel and reload drop the edit. Dismissal, the enabled
 * flag and the filter flag are read from preferences on every call.
 */
package app.prefs

import android.content.SharedPreferences
import feed.FeedPlacementType

/**
 * The reader's choices about the home feed's in-feed placements, kept in [preferences]: the
 * placement kinds hidden, an edit of them in progress (kinds added, then saved or cancelled), whether
 * the placements were dismissed or are turned off, and the saved content filter.
 */
class InFeedPlacementPrefs(private val preferences: SharedPreferences) {
    /**
     * Loaded once at construction, so a change another instance makes to the stored set shows here
     * only after reload.
     */
    private var hidden: Set<String> = read()
    private val edited = mutableSetOf<String>()

    fun isTypeHidden(type: FeedPlacementType): Boolean = type.getKey() in hidden

    /** Adds [type] to the kinds being hidden; [save] hides them. */
    fun addType(type: FeedPlacementType) {
        edited += type.getKey()
    }

    fun isEditing(): Boolean = edited.isNotEmpty()

    fun save() {
        // Merges into a new set, so the cached set is never changed in place; for example, hidden
        // {a} plus edited {b} gives {a, b}.
        hidden = hidden + edited
        edited.clear()
        preferences.edit().putStringSet(KEY_HIDDEN, hidden).apply()
    }

    fun cancel() = edited.clear()

    /** Reads the hidden kinds back as stored, dropping an edit in progress. */
    fun reload() {
        edited.clear()
        hidden = read()
    }

    /** Shows every kind again. */
    fun clearSelection() {
        hidden = emptySet()
        // With the key removed, read returns the empty default.
        preferences.edit().remove(KEY_HIDDEN).apply()
    }

    fun dismiss() {
        preferences.edit().putBoolean(KEY_DISMISSED, true).apply()
    }

    fun isDismissed(): Boolean = preferences.getBoolean(KEY_DISMISSED, false)

    fun isPlacementEnabled(): Boolean = preferences.getBoolean(KEY_ENABLED, true)

    fun setFilter(type: FeedPlacementType.ContentFilterType) {
        preferences.edit().putBoolean(KEY_FILTER, true).apply()
    }

    fun getFilter(): FeedPlacementType.ContentFilterType = FeedPlacementType.ContentFilterType()

    fun hasSavedFilter(filter: FeedPlacementType.ContentFilterType): Boolean = preferences.getBoolean(KEY_FILTER, false)

    /**
     * Copied with toSet because the set that getStringSet returns must not be modified.
     */
    private fun read(): Set<String> = preferences.getStringSet(KEY_HIDDEN, emptySet()).orEmpty().toSet()

    private companion object {
        const val KEY_HIDDEN = "in_feed_placements_hidden"
        const val KEY_DISMISSED = "in_feed_placements_dismissed"
        const val KEY_ENABLED = "in_feed_placements_enabled"
        const val KEY_FILTER = "in_feed_placements_filter"
    }
}
