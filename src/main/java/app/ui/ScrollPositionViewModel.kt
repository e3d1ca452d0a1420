/*
 * Holds scroll positions and toolbar offsets for several screens and mirrors each one into a
 * SavedStateHandle so the values survive recreation. Each property setter writes its value under a
 * key spelled like the property name, and init reads those keys back with 0 as the default.
 * Per-topic positions live in a single map, which is stored again whole after each change.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ScrollPositionViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Positions are keyed by topic; the type of the map restored from the handle is not checked.
     */
    private var topicScrollPositions: MutableMap<String, Int?>

    var discoverScrollPosition: Int? = null
        set(value) {
            field = value
            // These key strings must match the ones read in init, otherwise restoration quietly
            // yields 0.
            savedStateHandle["discoverScrollPosition"] = value
        }

    var homeFeedScrollPosition: Int? = null
        set(value) {
            field = value
            savedStateHandle["homeFeedScrollPosition"] = value
        }

    var homeFeedToolbarOffset: Int? = null
        set(value) {
            field = value
            savedStateHandle["homeFeedToolbarOffset"] = value
        }

    var homeFeedToolbarScrollRange: Int? = null
        set(value) {
            field = value
            savedStateHandle["homeFeedToolbarScrollRange"] = value
        }

    var latestNewsScrollPosition: Int? = null
        set(value) {
            field = value
            savedStateHandle["latestNewsScrollPosition"] = value
        }

    var savedArticlesNewsScrollPosition: Int? = null
        set(value) {
            field = value
            savedStateHandle["savedArticlesNewsScrollPosition"] = value
        }

    var settingsScrollPosition: Int? = null
        set(value) {
            field = value
            savedStateHandle["settingsScrollPosition"] = value
        }

    init {
        @Suppress("UNCHECKED_CAST")
        topicScrollPositions = savedStateHandle["topicScrollPositions"] ?: mutableMapOf()
        // Assigning through the setters writes the value straight back into the handle, so after
        // init every key is present; a missing or null value becomes 0.
        discoverScrollPosition = savedStateHandle["discoverScrollPosition"] ?: 0
        homeFeedScrollPosition = savedStateHandle["homeFeedScrollPosition"] ?: 0
        homeFeedToolbarOffset = savedStateHandle["homeFeedToolbarOffset"] ?: 0
        homeFeedToolbarScrollRange = savedStateHandle["homeFeedToolbarScrollRange"] ?: 0
        latestNewsScrollPosition = savedStateHandle["latestNewsScrollPosition"] ?: 0
        savedArticlesNewsScrollPosition = savedStateHandle["savedArticlesNewsScrollPosition"] ?: 0
        settingsScrollPosition = savedStateHandle["settingsScrollPosition"] ?: 0
    }

    /**
     * A null or unknown topic key returns null, unlike the screen properties, which default to 0.
     */
    fun getTopicScrollPosition(topicKey: String?): Int? = topicScrollPositions[topicKey]

    fun setTopicScrollPosition(topicKey: String, scrollPosition: Int?) {
        topicScrollPositions[topicKey] = scrollPosition
        // The map is stored again after every change so the handle holds the update.
        savedStateHandle["topicScrollPositions"] = topicScrollPositions
    }
}
