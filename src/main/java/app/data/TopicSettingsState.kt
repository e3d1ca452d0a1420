/*
 * Holds the state of a topic-settings screen. It carries flags for loading, saving, reordering,
 * editing and offline mode, along with the current content filter and the selected feed
 * placements. It also offers the actions that change them: adding, deselecting and toggling
 * placements, entering edit mode, saving, resetting, reloading and dismissing.
 */
package app.data

import com.jaltevio.domain.model.Tag
import entitlement.Subscription
import feed.FeedPlacementType

/**
 * Interface for managing topic settings state.
 */
interface TopicSettingsState {

    fun getEntitlementStatus(): Subscription?

    fun isLoading(): Boolean

    fun isReordering(): Boolean

    fun isTopicSelectionEnabled(): Boolean

    fun isSaving(): Boolean

    fun getFilter(): FeedPlacementType.ContentFilterType

    fun getSelectedTopics(): List<FeedPlacementType>

    fun getState(): Boolean

    /** Whether in-feed placements are turned on. */
    fun hasChanges(): Boolean

    fun setOfflineMode(isOn: Boolean)

    fun isEditing(): Boolean

    fun getType(): String

    /**
     * setFilter takes the same nested ContentFilterType that getFilter returns.
     */
    fun setFilter(type: FeedPlacementType.ContentFilterType)
    fun enterEditMode()
    fun getPositions(numberOfTopics: Int): List<Int>
    fun add(type: FeedPlacementType)
    fun deselectTopic(type: FeedPlacementType)
    fun containsTag(tag: Tag): Boolean
    fun save()
    fun reset()
    fun reload()
    fun dismiss()
    fun clearSelection()
    fun toggle(type: FeedPlacementType)
    fun isOfflineMode(): Boolean
}
